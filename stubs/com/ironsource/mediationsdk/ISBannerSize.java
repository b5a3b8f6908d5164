/* Stand-in for the ironSource mediation SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
