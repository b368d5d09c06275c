// Stand-in for Facebook Audience Network's MediaView, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the placeholder that NativeAd puts in place of the ad's media. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
