// Stand-in for the Facebook Audience Network SDK's Ad: no ad server is reachable here, so every load reports no fill.
package com.facebook.ads;

/**
 * Any ad object handed back to a listener.
 */
public interface Ad {
}
