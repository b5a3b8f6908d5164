/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

/** A blank banner view. */
public class TMBannerAdView extends FrameLayout {
    public boolean destroyed;

    public TMBannerAdView(Context context) {
        super(context);
    }

    public void load(Activity activity, TMBannerAdSizes size, TMAdListener listener) {
        Tapdaq.getInstance().load(listener, listener::didLoad);
    }

    public void destroy(Context context) {
        destroyed = true;
    }
}
