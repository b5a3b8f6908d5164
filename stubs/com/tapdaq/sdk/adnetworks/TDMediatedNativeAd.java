/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk.adnetworks;

import android.view.View;

/** A test mediated native ad whose texts are plain placeholders. */
public class TDMediatedNativeAd {
    public View registeredView;

    public String getTitle() {
        return "Test ad";
    }

    public String getBody() {
        return "Test ad text";
    }

    public void registerView(View view) {
        registeredView = view;
    }
}
