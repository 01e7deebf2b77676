// Stand-in for the Appnext SDK's AppnextAdCreativeType: no ad server is reachable here, so every load reports no fill.
package com.appnext.core;

/**
 * The kind of a loaded ad; none loads here.
 */
public class AppnextAdCreativeType {
}
