package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.ViewGroup;

import es.dmoral.prefs.Prefs;

import garvaren.kmanag.er_advice.activities.MainActivity;
import garvaren.kmanag.er_advice.helper.Constant;

import host.AppStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Starts each test as the host starts the app: stub server up, MyApp created, its config read. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    /** Serves the stub data again after a class that served data of its own. */
    @AfterClass
    public static void serveStubData() {
        StubServer.root = StubServer.DATA;
    }

    @Before
    public void boot() {
        AppStart.boot();
    }

    static Prefs prefs() {
        return Prefs.with(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Starts the start screen with the given ad network, and waits for its banner. */
    static MainActivity launchWith(String network) {
        prefs().write(Constant.PREF_DATA.adnetwork.name(), network);
        MainActivity activity = start(MainActivity.class);
        ViewGroup banner = activity.findViewById(R.id.adContainer);
        assertTrue(AppStart.await(() -> banner.getChildCount() > 0));
        return activity;
    }

    /** Waits for the next activity that the app starts, and takes it. */
    static Intent nextStarted() {
        AppStart.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
