// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The SDK's no-fill error code.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
