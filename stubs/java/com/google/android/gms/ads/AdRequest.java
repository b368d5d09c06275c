// Stand-in for AdMob's AdRequest, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /** The stand-in mediates to no other network, so adapter extras are not kept. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
