// Stand-in for the Appnext SDK's OnAdLoaded: no ad server is reachable here, so every load reports no fill.
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String bannerID, AppnextAdCreativeType creativeType);
}
