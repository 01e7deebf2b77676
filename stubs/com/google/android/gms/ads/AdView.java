// Stand-in for the Google Mobile Ads SDK's AdView: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain, empty banner view. It takes no listener, so a load has no one to tell.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
