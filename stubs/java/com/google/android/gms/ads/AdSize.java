// Stand-in for AdMob's AdSize, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** In dp. */
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner the given width in dp, about a sixth as tall, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
