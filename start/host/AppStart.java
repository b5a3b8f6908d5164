/*
 * The host's part of starting the app, as Android would: Robolectric creates MyApp from the
 * manifest; this starts the stand-in server of stubs/, installs the manifest's Picasso provider,
 * runs the main looper while start-up's config request is answered, starts the activity that the
 * manifest's launcher names and prints what the start screen shows. The README's start command:
 *
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * The tests start the app through the same helpers.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.squareup.picasso.PicassoProvider;

import garvaren.kmanag.er_advice.MyApp;
import garvaren.kmanag.er_advice.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Runs the main looper, and the clock that delayed messages wait for, until done holds; for ten
     * seconds at most. Gives done's last value.
     */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /**
     * The host's part of a process start once MyApp exists: its first value of dataIsLoaded, the
     * manifest's Picasso provider, and the main looper run until start-up's config request is
     * answered.
     */
    public static void boot() {
        MyApp.dataIsLoaded = 0;
        Robolectric.setupContentProvider(PicassoProvider.class, "garvaren.kmanag.er_advice.com.squareup.picasso");
        await(() -> MyApp.dataIsLoaded != 0);
    }

    /** Starts the activity that the manifest's launcher names, as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        boot();
        Activity activity = launch();
        ImageView logo = activity.findViewById(R.id.main_logo);
        ViewGroup banner = activity.findViewById(R.id.adContainer);
        await(() -> logo.getDrawable() != null && banner.getChildCount() > 0);

        System.out.println("MyApp.dataIsLoaded: " + MyApp.dataIsLoaded);
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.titleTV)).getText());
        System.out.println("Logo: " + (logo.getDrawable() == null ? "none" : "loaded, " + logo.getDrawable().getIntrinsicWidth() + "x" + logo.getDrawable().getIntrinsicHeight()));
        System.out.println("Visible views:");
        printVisible(activity.findViewById(android.R.id.content));
        System.out.println("Banner container (adContainer):");
        for (int i = 0; i < banner.getChildCount(); i++) {
            System.out.println("  " + banner.getChildAt(i).getClass().getName());
        }
    }

    private static void printVisible(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisible(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
