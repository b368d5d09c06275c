// Stand-in for Facebook Audience Network's AdSettings, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public class AdSettings {
    /** Every ad of the stand-in is a placeholder, so test devices change nothing. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
