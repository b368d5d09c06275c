// Stand-in for AdMob's MobileAds, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is nothing to set up, so initialisation just completes on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The configuration only names test devices, which change nothing here. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
