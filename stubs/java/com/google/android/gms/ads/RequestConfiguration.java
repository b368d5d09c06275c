// Stand-in for AdMob's RequestConfiguration, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /** Every ad of the stand-in is a placeholder, so test devices change nothing. */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
