// Stand-in for MoPub's SdkConfiguration, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.common;

/** The stand-in needs no settings, so the unit id is not kept. */
public class SdkConfiguration {
    public static class Builder {
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
