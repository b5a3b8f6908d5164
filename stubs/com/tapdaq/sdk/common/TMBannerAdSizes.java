/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk.common;

public enum TMBannerAdSizes { STANDARD }
