/* Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) { }
    public void onAdShowedFullScreenContent() { }
    public void onAdDismissedFullScreenContent() { }
}
