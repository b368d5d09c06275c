// Stand-in for MoPub's SdkInitializationListener, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
