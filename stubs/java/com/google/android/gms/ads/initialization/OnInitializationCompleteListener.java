// Stand-in for AdMob's OnInitializationCompleteListener, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
