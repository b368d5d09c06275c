// Stand-in for AdMob's AdListener, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
