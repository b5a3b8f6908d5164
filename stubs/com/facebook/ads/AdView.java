/* Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank banner view. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    public boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.answer(this, placementId);
    }

    public void destroy() {
        destroyed = true;
    }
}
