// Stand-in for the Appnext SDK's NativeAd: no ad server is reachable here, so every load reports no fill.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.List;

/**
 * No ad ever loads, so the asset getters have nothing to give.
 */
public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports no ads to the listener on the main looper.
     */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAd.this, new AppnextError(AppnextError.NO_ADS));
            }
        });
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(List<View> clickableViews) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
