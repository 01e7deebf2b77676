// Stand-in for the Appnext SDK's AppnextError: no ad server is reachable here, so every load reports no fill.
package com.appnext.core;

/**
 * The error a failed load reports; here always no ads.
 */
public class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
