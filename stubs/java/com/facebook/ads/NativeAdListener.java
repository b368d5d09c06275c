// Stand-in for Facebook Audience Network's NativeAdListener, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
