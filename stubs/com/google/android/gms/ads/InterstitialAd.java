// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports no fill on the main looper, to the listener set by then (callers set it after this).
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Never loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing to show.
     */
    public void show() {
    }
}
