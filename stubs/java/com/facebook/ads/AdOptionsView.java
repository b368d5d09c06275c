// Stand-in for Facebook Audience Network's AdOptionsView, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The ad-choices corner; the stand-in's placeholder ads have no options to offer, so it is empty. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
