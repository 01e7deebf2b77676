// Stand-in for the Google Mobile Ads SDK's AdListener: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

/**
 * Callbacks an ad reports through; each does nothing unless overridden.
 */
public class AdListener {
    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
