// Stand-in for Facebook Audience Network's Ad, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

/** What the listeners are told about; the app only compares it with the ad it holds. */
public interface Ad {
}
