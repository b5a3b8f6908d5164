/*
 * Static helpers that show ads from one network chosen at run time by the stored adnetwork
 * preference, matched without regard to case among admob, tapdaq, facebook and ironsource.
 * showBanner builds a banner for that network and puts it in a caller's container, in most
 * branches once it has loaded, and destroyBanner releases the latest banner of each network.
 * showInterstitial counts clicks in persisted counters and tries an interstitial only on some of
 * them. It hands control back through adFinishedListener when the ad ends, fails or is skipped. A
 * show_ads preference that defaults to true gates all three methods.
 */
package garvaren.kmanag.er_advice.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import es.dmoral.prefs.Prefs;

public class Constant {
    /**
     * These are the moduli for the interstitial counters: with 3, list clicks 1, 4, 7 and so on
     * try an ad and the rest skip; with 2, every other activity click does. Both must be nonzero
     * because they are used with %, and they are public and mutable, so they can be changed at run
     * time.
     */
    public static int numOfActivityClick = 2, numOfListClick = 3;
    private static final String TAG = "Constant";
    public static int screenHeight;

    /**
     * Each static below holds only the latest banner of its network, so destroyBanner can release
     * it. Every showBanner call overwrites the earlier reference; a load's callback adds the view
     * of its own call, not the static.
     */
    public static IronSourceBannerLayout banner;
    public static AdView adView;
    public static com.facebook.ads.AdView adViewFb;
    public static TMBannerAdView tapdaqAd;

    /**
     * Shows a banner in adContainer for the chosen network, or hides the container when ads are
     * off. The Activity is needed for the SDK constructors and for runOnUiThread in the ironsource
     * branch. A network value that matches none of the four branches leaves the container visible
     * with no new banner added.
     */
    public static void showBanner(Activity context, RelativeLayout adContainer) {
        // Ads count as on unless show_ads has been written as false.
        boolean isShow = Prefs.with(context).readBoolean(PREF_DATA.show_ads.name(), true);
        if(isShow){
            adContainer.setVisibility(View.VISIBLE);

            if (Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("admob")){
                adView = new AdView(context);
                AdView bannerView = adView;
                // SMART_BANNER sizes the banner to the screen width.
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Prefs.with(context).read(PREF_DATA.admob_banner.name()));
                adView.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(TAG, "onAdLoaded: ");
                        // Any banner from an earlier call is cleared first, so reloading into the
                        // same container leaves a single banner.
                        if(adContainer.getChildCount() > 0){
                            adContainer.removeAllViews();
                        }
                        adContainer.addView(bannerView);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // INVISIBLE, unlike GONE, keeps the container's space in the layout.
                        adContainer.setVisibility(View.INVISIBLE);
                        Log.e(TAG, "onAdFailedToLoad: " + adError.getMessage());

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });
                // loadAd returns at once, and the listener above receives the outcome.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")){
                // Releases the latest banner of every network, not only tapdaq's, before tapdaqAd
                // is replaced.
                destroyBanner(context);
                tapdaqAd = new TMBannerAdView(context);
                // Unlike the other branches, the view is added before loading, so it sits in the
                // container while the load runs. All of its listener callbacks are empty.
                adContainer.addView(tapdaqAd);
                tapdaqAd.load(context, TMBannerAdSizes.STANDARD, new TMAdListener() {
                    @Override public void didLoad() { }
                    @Override public void didFailToLoad(TMAdError tmAdError) { }
                    @Override public void didFailToRefresh(TMAdError tmAdError) { }
                    @Override public void didRefresh() { }
                    @Override public void didClick() { }
                });
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("facebook")){
                // The placement id comes from the facebook_banner preference, and the height is
                // fixed at 50 dp.
                adViewFb = new com.facebook.ads.AdView(context, Prefs.with(context).read(PREF_DATA.facebook_banner.name()), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                com.facebook.ads.AdView bannerViewFb = adViewFb;
                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) { }
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if(adContainer.getChildCount() > 0){
                            adContainer.removeAllViews();
                        }
                        adContainer.addView(bannerViewFb);
                    }
                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) { }
                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) { }
                };

                // onAdLoaded swaps the banner in, while onError does nothing, so on failure the
                // container stays visible with whatever it already held.
                adViewFb.loadAd(adViewFb.buildLoadAdConfig().withAdListener(adListener).build());
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("ironsource")){
                // Creates a smart-sized IronSource banner bound to this Activity.
                banner = IronSource.createBanner(context, ISBannerSize.SMART);
                IronSourceBannerLayout bannerLayout = banner;

                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        Log.e(TAG, "onBannerAdLoaded: " );
                        if(adContainer.getChildCount() > 0){
                            adContainer.removeAllViews();
                        }
                        adContainer.addView(bannerLayout);
                    }

                    @Override
                    public void onBannerAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {
                        Log.e(TAG, "onBannerAdLoadFailed: " + error);

                        // The removal is posted through runOnUiThread, since views may only be
                        // changed on the UI thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.removeAllViews();
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });
                // The listener is set before loading, so no load result is missed.
                IronSource.loadBanner(banner);
            }
        }
       else {
            // With ads off, the container keeps its place in the layout but shows nothing.
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Destroys the view held in each banner static that is set, but only while show_ads is on. It
     * takes a plain Context because the tapdaq destroy call needs one.
     */
    public static void destroyBanner(Context context){
        boolean isShow = Prefs.with(context).readBoolean(PREF_DATA.show_ads.name(), true);
        if(isShow) {
            if (adView != null)
                adView.destroy();
            if (banner != null)
                IronSource.destroyBanner(banner);
            if(tapdaqAd != null)
                tapdaqAd.destroy(context);
            if(adViewFb != null)
                adViewFb.destroy();
        }
    }

    /**
     * Decides whether this click gets an interstitial and, if so, loads or shows one for the
     * chosen network. isListAd picks which counter and modulus apply. Control returns to the
     * caller only through onAdFinishedListener. It fires at once when the click is skipped, ads
     * are off, the network is unknown or a tapdaq ad is not ready. For admob, ironsource and
     * facebook it fires later, from SDK callbacks, when the ad is dismissed or fails to load or
     * show. For a ready tapdaq ad, the callback is handed to TapDaqInterstitialListener.
     */
    public static void showInterstitial(Activity context, boolean isListAd, adFinishedListener onAdFinishedListener){
        boolean isShow = Prefs.with(context).readBoolean(PREF_DATA.show_ads.name(), true);
        if(isShow) {
            Log.e(TAG, "showInterstitial: " + numOfListClick + " - " + numOfActivityClick);
            if(isListAd){
                // Trace with numOfListClick 3 and a fresh counter of 0: 0 % 3 is 0, so this click
                // falls through to the ad and the counter is saved as 1. The next two clicks see 1
                // and 2, skip, and save 2 and 3. The fourth click sees 3 and tries an ad again.
                // The counter lives in preferences, so the cycle carries over app restarts.
                int numOfClick = Prefs.with(context).readInt("prefListAds", 0);
                if(numOfClick % numOfListClick != 0) {
                    // On a skipped click the caller proceeds at once, and the counter still
                    // advances.
                    onAdFinishedListener.onAdFinished();
                    numOfClick++;
                    Prefs.with(context).writeInt("prefListAds", numOfClick);
                    return;
                }
                // The counter advances before any ad is requested, so a failed load still uses up
                // this click's turn.
                numOfClick++;
                Prefs.with(context).writeInt("prefListAds", numOfClick);
            }
            else{
                // Activity clicks follow the same cycle under their own key: with
                // numOfActivityClick 2, counters 0, 2, 4 and so on try an ad.
                int numOfClick = Prefs.with(context).readInt("prefActivityAds", 0);
                if(numOfClick % numOfActivityClick != 0){
                    onAdFinishedListener.onAdFinished();
                    numOfClick++;
                    Prefs.with(context).writeInt("prefActivityAds", numOfClick);
                    return;
                }
                numOfClick++;
                Prefs.with(context).writeInt("prefActivityAds", numOfClick);
            }
            if (Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("admob")){
                AdRequest adRequest = new AdRequest.Builder().build();
                // A fresh interstitial is requested on each ad turn with the admob_inter unit id.
                // It is shown only when the load completes, so the caller waits through the whole
                // load.
                InterstitialAd.load(context, Prefs.with(context).read(PREF_DATA.admob_inter.name()), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                //showing ad to user when it is avaliable and ready
                                interstitialAd.show(context);
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        onAdFinishedListener.onAdFinished();
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() { }
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        onAdFinishedListener.onAdFinished();
                                    }
                                });
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load lets the caller continue without an ad.
                                onAdFinishedListener.onAdFinished();
                            }
                        });
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("ironsource")){
                // setInterstitialListener replaces the single SDK-wide listener, so only the
                // latest call's onAdFinishedListener receives later interstitial events.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        // Shows the interstitial as soon as the load reports it ready.
                        IronSource.showInterstitial();
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {
                        onAdFinishedListener.onAdFinished();
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        onAdFinishedListener.onAdFinished();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {
                        onAdFinishedListener.onAdFinished();
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                // The load starts after the listener is set, so its ready or failed event reaches
                // this call's listener.
                IronSource.loadInterstitial();
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")){
                // Nothing is loaded here. An ad is shown only if the default placement is already
                // ready; otherwise the caller continues without an ad.
                if(Tapdaq.getInstance().isInterstitialReady(context, "default")){
                    Tapdaq.getInstance().showInterstitial(context, "default", new TapDaqInterstitialListener(context, onAdFinishedListener));
                }
                else
                    onAdFinishedListener.onAdFinished();
            }
            else if(Prefs.with(context).read(PREF_DATA.adnetwork.name()).equalsIgnoreCase("facebook")){
                // A new interstitial is created on each call, shown as soon as it loads and
                // destroyed once it is dismissed or fails.
                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, Prefs.with(context).read(PREF_DATA.facebook_inter.name()));
                com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) { }
                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) { }
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) { }
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        interstitialAd.destroy();
                        onAdFinishedListener.onAdFinished();
                    }
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        interstitialAd.destroy();
                        onAdFinishedListener.onAdFinished();
                    }
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        interstitialAd.show();
                    }
                };
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
            else {
                // An unmatched network value means no ad, and the caller continues at once.
                onAdFinishedListener.onAdFinished();
            }
        }
        else{
            // With ads off the caller continues at once, and neither counter changes.
            onAdFinishedListener.onAdFinished();
        }
    }

    /**
     * The callback through which showInterstitial returns control. Callers put the action that
     * follows the ad, such as starting an activity, inside onAdFinished.
     */
    public interface adFinishedListener{
        void onAdFinished();
    }

    /**
     * These are preference keys: each constant's name() is the stored key. Renaming a constant
     * therefore changes its key, and values stored under the old name are no longer found.
     */
    public enum PREF_DATA{
        show_ads,
        adnetwork,
        admob_banner, admob_inter, admob_native,
        tapdaq_appID, tapdaq_clientKey,
        facebook_banner, facebook_inter, facebook_native, facebook_native_banner,
        ironsource_api,
        act_1_title, act_1_image,
        act_2_title, act_2_image, act_2_msg, act_2_btn_get_title, install_url, now_install_message, now_install_url,
        act_2_btn_more_title, act_2_btn_more_url
    }

    /**
     * Returns the default display's width in pixels when isWidth is true, else its height, as
     * filled in by Display.getSize.
     */
    public static int getScreenSize(Activity activity, boolean isWidth){
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return isWidth ? size.x : size.y;
    }
}
