// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: no ad server is reachable here, so every load reports no fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Nothing to set up without an ad server.
     */
    public static void initialize(Context context) {
    }
}
