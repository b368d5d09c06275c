// Stand-in for Facebook Audience Network's AdSize, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** In dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
