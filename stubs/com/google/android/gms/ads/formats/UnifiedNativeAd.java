// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A loaded native ad, under the SDK's shrunk names; none is ever made here.
 */
public abstract class UnifiedNativeAd {
    /** Video controller. */
    public abstract VideoController j();

    /** Images. */
    public abstract List<Image> f();

    /** Headline. */
    public abstract String d();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Icon. */
    public abstract Image e();

    /** Price. */
    public abstract String g();

    /** Store. */
    public abstract String i();

    /** Star rating. */
    public abstract Double h();

    /** Advertiser. */
    public abstract String a();

    public abstract static class Image {
        /** Drawable. */
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
