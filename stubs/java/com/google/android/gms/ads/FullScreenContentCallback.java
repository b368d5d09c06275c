// Stand-in for AdMob's FullScreenContentCallback, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's callback, this one has no onAdClicked or onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
