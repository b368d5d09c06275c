// Stand-in for AdMob's NativeAd, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A placeholder ad whose texts name the network and unit id; it has no images. */
public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "AdMob native " + adUnitId;
    }

    public String getBody() {
        return "Placeholder ad from AdMob unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open AdMob " + adUnitId;
    }

    public Image getIcon() {
        return null;
    }

    /** The placeholder holds nothing to free. */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
