/* Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

/** Loads as many test native ads as it was made with, on a later looper turn. */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final Deque<NativeAd> ads = new ArrayDeque<>();
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.isEmpty()) {
                listener.onAdError(new AdError("Empty placement id"));
                return;
            }
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd(context, placementId));
            }
            listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.poll();
    }

    public interface Listener {
        void onAdsLoaded();
        void onAdError(AdError adError);
    }
}
