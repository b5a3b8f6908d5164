/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;

public class TMAdListener {
    public void didLoad() { }
    public void didLoad(TDMediatedNativeAd ad) { }
    public void didFailToLoad(TMAdError error) { }
    public void didRefresh() { }
    public void didFailToRefresh(TMAdError error) { }
    public void didDisplay() { }
    public void didFailToDisplay(TMAdError error) { }
    public void didClose() { }
    public void didClick() { }
}
