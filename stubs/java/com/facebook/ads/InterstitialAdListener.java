// Stand-in for Facebook Audience Network's InterstitialAdListener, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
