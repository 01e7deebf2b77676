// Stand-in for the Facebook Audience Network SDK's AdError: no ad server is reachable here, so every load reports no fill.
package com.facebook.ads;

/**
 * The error a failed load reports; here always no fill.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
