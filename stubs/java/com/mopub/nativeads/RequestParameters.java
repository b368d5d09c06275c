// Stand-in for MoPub's native RequestParameters, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.nativeads;

import java.util.EnumSet;

/** The stand-in's ads always carry just a title, text and call to action, so nothing is kept. */
public class RequestParameters {
    public enum NativeAdAsset {
        /**
         * MoPub's enum also has icon-image and star-rating assets.
         */
        TITLE, TEXT, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }

    public static class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
