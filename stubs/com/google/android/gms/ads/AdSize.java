// Stand-in for the Google Mobile Ads SDK's AdSize: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

/**
 * The banner sizes AdManager asks for, under the SDK's shrunk names.
 */
public class AdSize {
    public static final AdSize i = new AdSize();
    public static final AdSize k = new AdSize();
}
