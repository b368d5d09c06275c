// Stand-in for AdMob's InitializationStatus, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads.initialization;

/** The stand-in has no adapters whose state it could report. */
public class InitializationStatus {
}
