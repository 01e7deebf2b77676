// Stand-in for the Google Mobile Ads SDK's AdSize: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

/**
 * The banner sizes AdManager asks for,.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
