// Stand-in for the Appnext SDK's OnAdClosed: no ad server is reachable here, so every load reports no fill.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
