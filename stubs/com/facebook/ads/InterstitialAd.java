/* Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A test interstitial: showing it reports it displayed, then dismissed, on later looper turns. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private LoadConfig<InterstitialAdListener> config;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        this.config = config;
        config.answer(this, placementId);
    }

    public boolean show() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            config.listener.onInterstitialDisplayed(this);
            handler.post(() -> config.listener.onInterstitialDismissed(this));
        });
        return true;
    }

    /** Releases the listener; a destroyed ad answers nothing more. */
    public void destroy() {
        config = null;
    }
}
