// Stand-in for the Appnext SDK's OnAdOpened: no ad server is reachable here, so every load reports no fill.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
