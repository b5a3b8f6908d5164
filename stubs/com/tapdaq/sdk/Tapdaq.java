/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

import java.util.HashSet;
import java.util.Set;

/** Loads answer on a later looper turn, and fail unless initialize got an app id and a client key. */
public class Tapdaq {
    private static final Tapdaq instance = new Tapdaq();
    private String appId = "", clientKey = "";
    private final Set<String> readyInterstitials = new HashSet<>();

    public static Tapdaq getInstance() {
        return instance;
    }

    public TapdaqConfig config() {
        return new TapdaqConfig();
    }

    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener) {
        this.appId = appId;
        this.clientKey = clientKey;
        later(() -> {
            if (isInitialised()) {
                listener.didInitialise();
            } else {
                listener.didFailToInitialise(notInitialised());
            }
        });
    }

    public void loadInterstitial(Activity activity, String placementTag, TMAdListener listener) {
        load(listener, () -> {
            readyInterstitials.add(placementTag);
            listener.didLoad();
        });
    }

    public boolean isInterstitialReady(Context context, String placementTag) {
        return readyInterstitials.contains(placementTag);
    }

    public void showInterstitial(Activity activity, String placementTag, TMAdListener listener) {
        readyInterstitials.remove(placementTag);
        later(() -> {
            listener.didDisplay();
            later(listener::didClose);
        });
    }

    public void loadMediatedNativeAd(Context context, String placementTag, TMAdListener listener) {
        load(listener, () -> listener.didLoad(new TDMediatedNativeAd()));
    }

    /** Runs loaded on a later looper turn, or tells the listener that the SDK isn't initialised. */
    void load(TMAdListener listener, Runnable loaded) {
        later(() -> {
            if (isInitialised()) {
                loaded.run();
            } else {
                listener.didFailToLoad(notInitialised());
            }
        });
    }

    private boolean isInitialised() {
        return !appId.isEmpty() && !clientKey.isEmpty();
    }

    private static TMAdError notInitialised() {
        return new TMAdError(1, "Not initialised: empty app id or client key");
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
