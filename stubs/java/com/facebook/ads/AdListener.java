// Stand-in for Facebook Audience Network's AdListener, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
