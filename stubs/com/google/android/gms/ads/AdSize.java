/* Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
