// Stand-in for the Appnext SDK's Appnext: no ad server is reachable here, so every load reports no fill.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    /**
     * Nothing to set up without an ad server.
     */
    public static void init(Context context) {
    }
}
