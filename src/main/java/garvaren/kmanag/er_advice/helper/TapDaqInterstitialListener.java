package garvaren.kmanag.er_advice.helper;

import android.app.Activity;
import android.util.Log;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Listener for a shown Tapdaq interstitial. The caller's action runs on the UI thread once the ad
 * closes or fails to show.
 */
public class TapDaqInterstitialListener extends TMAdListener {
    private static final String TAG = "TapDaqInterstitial";
    private final Activity activity;
    private final Constant.adFinishedListener onAdFinishedListener;

    public TapDaqInterstitialListener(Activity activity, Constant.adFinishedListener onAdFinishedListener) {
        this.activity = activity;
        this.onAdFinishedListener = onAdFinishedListener;
    }

    @Override
    public void didClose() {
        activity.runOnUiThread(onAdFinishedListener::onAdFinished);
    }

    @Override
    public void didFailToDisplay(TMAdError error) {
        Log.e(TAG, "didFailToDisplay: " + error);
        activity.runOnUiThread(onAdFinishedListener::onAdFinished);
    }
}
