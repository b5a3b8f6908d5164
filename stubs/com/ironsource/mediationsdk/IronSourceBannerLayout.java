/* Stand-in for the ironSource mediation SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** A blank banner view. */
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    public boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
