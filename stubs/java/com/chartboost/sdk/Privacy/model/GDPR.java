// Stand-in for Chartboost's GDPR consent, which can't be had here: the Chartboost SDK is not on Maven Central.
package com.chartboost.sdk.Privacy.model;

public class GDPR {
    private final GDPR_CONSENT consent;

    public GDPR(GDPR_CONSENT consent) {
        this.consent = consent;
    }

    public String getConsent() {
        return consent.getValue();
    }

    public enum GDPR_CONSENT {
        NON_BEHAVIORAL("0"), BEHAVIORAL("1");

        private final String value;

        GDPR_CONSENT(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
