// Stand-in for the Facebook Audience Network SDK's NativeAdBase: no ad server is reachable here, so every load reports no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What NativeAd and NativeBannerAd share. No ad ever loads, so the asset getters have nothing to give.
 */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports no fill to the listener on the main looper.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAdBase.this, AdError.NO_FILL);
            }
        });
    }

    public void unregisterView() {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
