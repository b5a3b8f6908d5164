/*
 * Drives the ad helpers through real screens under the network named in the adnetwork preference.
 * The tests check that banners land in the right container and are destroyed with their screen,
 * and that interstitials are paced by click counters and always hand control back. finishedAtOnce
 * is the shared probe: its result tells a skipped ad from a shown one. The counter preferences
 * prefListAds and prefActivityAds carry state between calls, so tests reset them wherever the next
 * call must show an ad.
 */
package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import garvaren.kmanag.er_advice.activities.MainActivity;
import garvaren.kmanag.er_advice.activities.MainScreen;
import garvaren.kmanag.er_advice.helper.Constant;
import garvaren.kmanag.er_advice.helper.Constant.PREF_DATA;

import host.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Banners and interstitials of the network that the config names. */
public class AdsTest extends AppTestBase {

    /** Asks for an interstitial; gives whether it finished at once (no ad) and checks it finishes. */
    static boolean finishedAtOnce(Activity activity, boolean isListAd) {
        // A one-element array lets the lambda set a flag that the test can still read afterwards.
        boolean[] finished = {false};
        Constant.showInterstitial(activity, isListAd, () -> finished[0] = true);
        // Read before waiting: true only if showInterstitial ran the callback synchronously, which
        // is how a skipped ad shows up here.
        boolean atOnce = finished[0];
        // Whether or not an ad was shown, the callback must still arrive, or this assertion fails.
        assertTrue(AppStart.await(() -> finished[0]));
        return atOnce;
    }

    @Test
    public void eachNetworkShowsItsBannerAndItIsDestroyedWithTheScreen() throws Exception {
        String[][] banners = {
                {"admob", "com.google.android.gms.ads.AdView"},
                {"facebook", "com.facebook.ads.AdView"},
                {"ironsource", "com.ironsource.mediationsdk.IronSourceBannerLayout"},
                {"tapdaq", "com.tapdaq.sdk.TMBannerAdView"}};
        for (String[] network : banners) {
            prefs().write(PREF_DATA.adnetwork.name(), network[0]);
            // setup() runs the screen through to resumed, so the banner load starts.
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            ViewGroup container = screen.get().findViewById(R.id.adContainer);
            assertTrue(network[0], AppStart.await(() -> container.getChildCount() == 1));
            View banner = container.getChildAt(0);
            assertEquals(network[1], banner.getClass().getName());
            screen.pause().stop().destroy();
            // Each banner class under test exposes a public destroyed field, read by reflection
            // because the class differs per network; destroying the screen must set it.
            assertTrue(network[0], banner.getClass().getField("destroyed").getBoolean(banner));
        }
    }

    @Test
    public void twoScreensLoadingBannersAtOnceEachShowTheirOwn() {
        for (String network : new String[] {"admob", "facebook", "ironsource"}) {
            prefs().write(PREF_DATA.adnetwork.name(), network);
            // Only create() runs on each screen before the wait, so both banner loads are in
            // flight together.
            MainActivity first = Robolectric.buildActivity(MainActivity.class).create().get();
            MainScreen second = Robolectric.buildActivity(MainScreen.class).create().get();
            ViewGroup firstContainer = first.findViewById(R.id.adContainer);
            ViewGroup secondContainer = second.findViewById(R.id.adsLayout);
            assertTrue(network, AppStart.await(() -> firstContainer.getChildCount() == 1 && secondContainer.getChildCount() == 1));
            // assertSame on the context proves each banner was built for its own screen, not
            // handed to whichever screen asked last.
            assertSame(network, first, firstContainer.getChildAt(0).getContext());
            assertSame(network, second, secondContainer.getChildAt(0).getContext());
        }
    }

    @Test
    public void theBannerContainerIsInvisibleWithAdsOffOrAFailedLoad() {
        // An empty banner unit id makes the load fail; the container must then end invisible.
        prefs().write(PREF_DATA.admob_banner.name(), "");
        ViewGroup container = start(MainScreen.class).findViewById(R.id.adsLayout);
        assertTrue(AppStart.await(() -> container.getVisibility() == View.INVISIBLE));

        prefs().writeBoolean(PREF_DATA.show_ads.name(), false);
        // With ads off the container is invisible straight after start, with no wait.
        assertEquals(View.INVISIBLE, start(MainScreen.class).findViewById(R.id.adsLayout).getVisibility());
    }

    @Test
    public void interstitialsShowOnMultiplesOfTheClickCountsOnly() {
        Activity activity = start(MainScreen.class);
        for (int count = 0; count < 2 * Constant.numOfListClick; count++) {
            // An ad shows only when the stored count before the call is a multiple of the
            // interval: for an interval of 3, counts 0 and 3 show one, while 1, 2, 4 and 5 finish
            // at once. Every call, shown or not, adds one to the counter.
            assertEquals("list " + count, count % Constant.numOfListClick != 0, finishedAtOnce(activity, true));
            assertEquals(count + 1, prefs().readInt("prefListAds", 0));
        }
        for (int count = 0; count < 2 * Constant.numOfActivityClick; count++) {
            assertEquals("activity " + count, count % Constant.numOfActivityClick != 0, finishedAtOnce(activity, false));
            assertEquals(count + 1, prefs().readInt("prefActivityAds", 0));
        }
    }

    @Test
    public void everyNetworksInterstitialFinishes() {
        for (String network : new String[] {"admob", "facebook", "ironsource", "tapdaq"}) {
            Activity activity = launchWith(network);
            // Resetting the counter to 0 makes this call a showing one, so false here means the
            // network displayed an ad that later closed.
            prefs().writeInt("prefActivityAds", 0);
            assertFalse(network, finishedAtOnce(activity, false));
        }
    }

    @Test
    public void theInterstitialFinishesWhenItsLoadFailsOrAdsAreOff() {
        Activity activity = start(MainScreen.class);
        prefs().write(PREF_DATA.admob_inter.name(), "");
        // With an empty interstitial id the call still tries to load, so it doesn't finish at
        // once, and it finishes after the failed load.
        assertFalse(finishedAtOnce(activity, false));

        prefs().writeBoolean(PREF_DATA.show_ads.name(), false);
        // The counter goes back to 0 so that only the ads-off switch can explain finishing at
        // once.
        prefs().writeInt("prefActivityAds", 0);
        assertTrue(finishedAtOnce(activity, false));
    }
}
