/* Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/** Gives the asked number of test native ads, one a looper turn; fails for an empty ad unit id. */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        loading = count > 0;
        if (adUnitId.isEmpty()) {
            handler.post(() -> {
                loading = false;
                adListener.onAdFailedToLoad(new LoadAdError("Empty ad unit id"));
            });
            return;
        }
        // Each ad is a placeholder headline, "Test ad 1", "Test ad 2" and so on, posted one per
        // main-looper turn with nothing fetched, where the real SDK requests ads over the network.
        for (int i = 1; i <= count; i++) {
            int number = i;
            handler.post(() -> {
                loading = number < count;
                nativeAdListener.onNativeAdLoaded(new NativeAd("Test ad " + number));
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() { };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
