// Stand-in for the Appnext SDK's OnAdError: no ad server is reachable here, so every load reports no fill.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
