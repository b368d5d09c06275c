// Stand-in for Facebook Audience Network's InterstitialAd, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig.Builder buildLoadAdConfig() {
        return new InterstitialLoadAdConfig.Builder();
    }

    public void loadAd() {
        loadAd(new InterstitialLoadAdConfig(listener));
    }

    /** Answers on the main thread: loaded for a non-empty placement id, else an error. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Success depends only on the placement id being non-empty. The real SDK asks the
            // network and can also fail for lack of fill.
            loaded = !TextUtils.isEmpty(placementId);
            if (config.listener == null) {
                return;
            }
            if (loaded) {
                config.listener.onAdLoaded(this);
            } else {
                config.listener.onError(this, new AdError("Empty placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Nothing is drawn: the ad is reported displayed and then dismissed, on the main thread. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // The real interstitial opens full screen and reports dismissal when the user closes it.
        // Here both callbacks arrive back to back.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private InterstitialAdListener listener;

            public Builder withAdListener(InterstitialAdListener listener) {
                this.listener = listener;
                return this;
            }

            public InterstitialLoadAdConfig build() {
                return new InterstitialLoadAdConfig(listener);
            }
        }
    }
}
