// Stand-in for MoPub's AdMob mediation adapter, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.mobileads.dfp.adapters;

import android.os.Bundle;

/** Names the adapter an AdMob request carries extras for; the AdMob stand-in mediates nothing. */
public class MoPubAdapter {
    public static class BundleBuilder {
        public Bundle build() {
            return new Bundle();
        }
    }
}
