// Stand-in for AdMob's VideoOptions, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

/** The stand-in's ads have no video, so there is nothing to choose. */
public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
