// Stand-in for the Google Mobile Ads SDK's VideoController: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

/**
 * Only a loaded native ad has one, so none is ever made here.
 */
public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
