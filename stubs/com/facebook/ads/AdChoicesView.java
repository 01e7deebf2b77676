// Stand-in for the Facebook Audience Network SDK's AdChoicesView: no ad server is reachable here, so every load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain, empty view.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
