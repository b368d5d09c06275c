// Stand-in for MoPub's native AdapterHelper, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /** The ad is drawn by the renderer registered on its loader; the binder given here is not used. */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return nativeAd.renderer.render(context, parent, nativeAd);
    }
}
