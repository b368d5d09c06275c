// Stand-in for Facebook Audience Network's AudienceNetworkAds, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** There is nothing to set up. */
    public static void initialize(Context context) {
    }
}
