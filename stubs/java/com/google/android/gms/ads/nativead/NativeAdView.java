// Stand-in for AdMob's NativeAdView, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Holds the asset views the app fills; the media view gets a placeholder naming the ad. */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only the media view is filled. The headline, body, call-to-action and icon views are
        // neither filled nor tied to the ad, unlike AdMob, which registers them for clicks.
        if (mediaView != null) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText(nativeAd.getHeadline());
            placeholder.setGravity(Gravity.CENTER);
            mediaView.removeAllViews();
            mediaView.addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
