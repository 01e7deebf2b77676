// Stand-in for the Google Mobile Ads SDK's VideoOptions: no ad server is reachable here, so every load reports no fill.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        /**
         * Builds the options.
         */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
