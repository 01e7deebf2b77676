// Stand-in for the Google Mobile Ads SDK's VideoOptions: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
