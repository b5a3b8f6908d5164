/* Stand-in for the Tapdaq SDK, an ad service that is not rebuilt here: no network, no fetched content. */
package com.tapdaq.sdk.helpers;

public class TLog {
    public static void setLoggingLevel(TLogLevel level) { }
}
