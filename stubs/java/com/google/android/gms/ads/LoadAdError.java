// Stand-in for AdMob's LoadAdError, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
