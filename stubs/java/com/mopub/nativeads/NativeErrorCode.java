// Stand-in for MoPub's NativeErrorCode, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * MoPub's enum has many more codes.
     */
    UNSPECIFIED
}
