// Stand-in for the Chartboost SDK entry point, which can't be had here: the Chartboost SDK is not on Maven Central.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** There is nothing to set up, so the delegate is told of initialisation on the main thread. */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        // The app id and signature are ignored and no network call is made, unlike the real SDK,
        // which checks them before reporting initialisation.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) {
                delegate.didInitialize();
            }
        });
    }

    /** The app stores no consent, so there is none to return. */
    public static Object getDataUseConsent(Context context, String privacyStandard) {
        return null;
    }

    /** The app's delegate listens to no interstitial events, so there is nothing to cache or show. */
    public static void cacheInterstitial(String location) {
    }

    public static void showInterstitial(String location) {
    }
}
