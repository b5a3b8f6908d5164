/* Stand-in for the ironSource mediation SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/** Loads answer on a later looper turn, and fail while init has been given no app key. */
public class IronSource {
    public enum AD_UNIT { OFFERWALL, INTERSTITIAL, BANNER }

    private static String appKey = "";
    private static InterstitialListener interstitialListener;

    /**
     * Only the key is kept; the real init also starts the SDK for the given ad units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void onResume(Activity activity) { }

    public static void onPause(Activity activity) { }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        later(() -> {
            if (appKey.isEmpty()) {
                banner.listener.onBannerAdLoadFailed(noAppKey());
            } else {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        later(() -> {
            if (appKey.isEmpty()) {
                listener.onInterstitialAdLoadFailed(noAppKey());
            } else {
                listener.onInterstitialAdReady();
            }
        });
    }

    /**
     * Reports opened and shown even when nothing was loaded; the real SDK reports a show failure
     * when no ad is ready.
     */
    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        later(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            later(listener::onInterstitialAdClosed);
        });
    }

    private static IronSourceError noAppKey() {
        return new IronSourceError(508, "Init has no app key");
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
