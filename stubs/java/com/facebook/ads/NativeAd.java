// Stand-in for Facebook Audience Network's NativeAd, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/** A placeholder ad whose texts name the network and placement id; it has no images. */
public class NativeAd implements Ad {
    private final String placementId;
    private MediaView registeredMediaView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    /** Answers on the main thread: loaded for a non-empty placement id, else an error. */
    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                config.listener.onError(this, new AdError("Empty placement id"));
            } else {
                // onMediaDownloaded and onLoggingImpression are never called, unlike the real ad,
                // which reports its media once it is fetched.
                config.listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Facebook native " + placementId;
    }

    public String getAdBodyText() {
        return "Placeholder ad from Facebook placement " + placementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open Facebook " + placementId;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Puts a placeholder naming the ad in the media view. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        // The view, icon view and clickable views are ignored, so no clicks are ever reported,
        // unlike the real SDK, which tracks clicks on those views.
        TextView placeholder = new TextView(mediaView.getContext());
        placeholder.setText(getAdvertiserName());
        placeholder.setGravity(Gravity.CENTER);
        mediaView.removeAllViews();
        mediaView.addView(placeholder, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        registeredMediaView = mediaView;
    }

    public void unregisterView() {
        if (registeredMediaView != null) {
            registeredMediaView.removeAllViews();
            registeredMediaView = null;
        }
    }

    /** Frees the ad: its placeholder leaves the media view it was registered with. */
    public void destroy() {
        unregisterView();
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private NativeAdListener listener;

            public Builder withAdListener(NativeAdListener listener) {
                this.listener = listener;
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig(listener);
            }
        }
    }
}
