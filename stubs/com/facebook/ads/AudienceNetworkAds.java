/* Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) { }
}
