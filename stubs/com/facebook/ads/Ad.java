/* Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.facebook.ads;

public interface Ad {
}
