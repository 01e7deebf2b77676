// Stand-in for the Google Mobile Ads SDK's MobileAds: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Nothing to set up without an ad server.
     */
    public static void initialize(Context context, String appId) {
    }
}
