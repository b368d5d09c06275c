// Stand-in for MoPub's NativeAd, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.nativeads;

/** A placeholder ad naming the network and unit id, drawn by the renderer its loader had. */
public class NativeAd {
    /**
     * MoPub's NativeAd carries ad content; this doesn't.
     */
    final String adUnitId;
    final MoPubStaticNativeAdRenderer renderer;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }
}
