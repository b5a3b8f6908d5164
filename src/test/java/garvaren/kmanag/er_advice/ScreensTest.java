/*
 * Checks the start screen, the second screen and the get screen against the config that the boot
 * stores in preferences, and follows each button to the intent it starts. Shown images are
 * identified by comparing one pixel of the displayed bitmap with the same pixel of the served
 * file. Moving between screens goes through the activity interstitial, whose counter each test
 * sees rise to 1. The rate tests cover both the market link and the fallback to the store web
 * page.
 */
package garvaren.kmanag.er_advice;

import static garvaren.kmanag.er_advice.helper.Constant.PREF_DATA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import garvaren.kmanag.er_advice.activities.ListActivity;
import garvaren.kmanag.er_advice.activities.MainActivity;
import garvaren.kmanag.er_advice.activities.MainScreen;

import host.AppStart;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The start screen, the second screen with its share, rate and "more" actions, and the get screen. */
public class ScreensTest extends AppTestBase {

    /** Waits for the image that the view loads, and gives the colour of a pixel of it. */
    static int colourOf(ImageView image) {
        // Images load asynchronously, so the wait holds until the view has a bitmap; the pixel at
        // (8, 8) then serves as a fingerprint of which image was shown.
        assertTrue(AppStart.await(() -> image.getDrawable() instanceof BitmapDrawable));
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(8, 8);
    }

    static int logoColour(Activity activity) {
        return colourOf(activity.findViewById(R.id.main_logo));
    }

    static int colour(String servedImage) {
        // Decodes the file straight from the stub data's img folder, the same copy the server
        // hands out.
        return BitmapFactory.decodeFile(new File(StubServer.DATA, "img/" + servedImage).getPath()).getPixel(8, 8);
    }

    @Test
    public void startScreenShowsTheConfigAndGoesOnThroughTheActivityInterstitial() throws Exception {
        // AppStart.launch gives the first screen, which must be MainActivity.
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals(prefs().read(PREF_DATA.act_1_title.name()), ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(colour("act1.png"), logoColour(activity));
        ViewGroup banner = activity.findViewById(R.id.adContainer);
        // With the default network the banner is a single AdMob AdView.
        assertTrue(AppStart.await(() -> banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView));

        activity.findViewById(R.id.startBtn).performClick();
        assertEquals(MainScreen.class.getName(), nextStarted().getComponent().getClassName());
        // Going on passes through the activity interstitial, which raises its counter to 1.
        assertEquals(1, prefs().readInt("prefActivityAds", 0));
    }

    @Test
    public void startScreenWithoutAnImageShowsTheBundledLogo() throws Exception {
        // An empty image in the config makes the screen fall back to the bundled logo drawable,
        // compared by the same pixel.
        prefs().write(PREF_DATA.act_1_image.name(), "");
        int bundled = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.logo).getPixel(8, 8);
        assertEquals(bundled, logoColour(AppStart.launch()));
    }

    @Test
    public void secondScreenShowsTheConfigAndGoesOnThroughTheActivityInterstitial() {
        MainScreen screen = start(MainScreen.class);
        assertEquals(prefs().read(PREF_DATA.act_2_title.name()), ((TextView) screen.findViewById(R.id.titleTV)).getText().toString());
        TextView message = screen.findViewById(R.id.textTV);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(prefs().read(PREF_DATA.act_2_msg.name()), message.getText().toString());
        assertEquals(colour("act2.png"), logoColour(screen));
        TextView more = screen.findViewById(R.id.bottomMoreBtn);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(prefs().read(PREF_DATA.act_2_btn_more_title.name()), more.getText().toString());

        // The more button opens the configured URL in a view intent.
        more.performClick();
        Intent moreIntent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, moreIntent.getAction());
        assertEquals(prefs().read(PREF_DATA.act_2_btn_more_url.name()), moreIntent.getDataString());

        screen.findViewById(R.id.bottomStartBtn).performClick();
        assertEquals(ListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Going on to the list passes through the activity interstitial, counted once.
        assertEquals(1, prefs().readInt("prefActivityAds", 0));
    }

    @Test
    public void secondScreenHidesAnEmptyMessageAndMoreButton() {
        // An empty message and an empty button title in the config hide both views rather than
        // show them blank.
        prefs().write(PREF_DATA.act_2_msg.name(), "");
        prefs().write(PREF_DATA.act_2_btn_more_title.name(), "");
        MainScreen screen = start(MainScreen.class);
        assertEquals(View.GONE, screen.findViewById(R.id.textTV).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomMoreBtn).getVisibility());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainScreen screen = start(MainScreen.class);
        screen.findViewById(R.id.bottomShareBtn).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the tail is checked, so any text placed before the store link doesn't matter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=garvaren.kmanag.er_advice"));
    }

    @Test
    public void rateOpensTheMarketWithItsFlags() {
        MainScreen screen = start(MainScreen.class);
        screen.findViewById(R.id.bottomRateBtn).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=garvaren.kmanag.er_advice", rate.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        // Masking with the same flags checks that all three are set while allowing any others.
        assertEquals(flags, rate.getFlags() & flags);
    }

    @Test
    public void rateFallsBackToTheStorePageWhenNoMarketHandlesIt() {
        String storePage = "https://play.google.com/store/apps/details?id=garvaren.kmanag.er_advice";
        // With activity checking on, Robolectric throws when no activity resolves an intent. Only
        // the store page is made resolvable, so the market intent fails and the screen must start
        // the web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), new android.content.pm.ResolveInfo());
        MainScreen screen = start(MainScreen.class);
        screen.findViewById(R.id.bottomRateBtn).performClick();
        assertEquals(storePage, nextStarted().getDataString());
    }

    @Test
    public void getScreenOpensWithItsLayout() {
        get screen = start(get.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        View expected = screen.getLayoutInflater().inflate(R.layout.activity_get, null);
        assertEquals(1, content.getChildCount());
        // The content holds one view of the same class as the root of activity_get, and that root
        // has no children of its own.
        assertEquals(expected.getClass(), content.getChildAt(0).getClass());
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
