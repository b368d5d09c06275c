// Stand-in for Facebook Audience Network's AdError, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
