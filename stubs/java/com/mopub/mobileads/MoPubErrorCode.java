// Stand-in for MoPub's MoPubErrorCode, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
