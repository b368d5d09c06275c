// Stand-in for MoPub's MoPubStaticNativeAdRenderer, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Inflates the binder's layout and puts the ad's texts in the bound views. */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * MoPub's renderer fills the views with the ad's real texts and images; this one writes fixed
     * texts only.
     */
    View render(Context context, ViewGroup parent, NativeAd nativeAd) {
        View view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        setText(view, viewBinder.titleId, "MoPub native " + nativeAd.adUnitId);
        setText(view, viewBinder.textId, "Placeholder ad from MoPub unit " + nativeAd.adUnitId);
        setText(view, viewBinder.callToActionId, "Open MoPub " + nativeAd.adUnitId);
        return view;
    }

    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
