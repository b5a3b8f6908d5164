/* Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
