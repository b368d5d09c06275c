// Stand-in for Facebook Audience Network's banner AdView, which can't be had here: the Audience Network SDK is not on Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a placeholder naming the network and placement id once a load succeeds. */
public class AdView extends FrameLayout {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** Answers on the main thread; an empty placement id fails and leaves the view empty. */
    public void loadAd() {
        // No request goes out, unlike the real banner, which fetches its creative over the
        // network. Success only adds local text.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Facebook banner " + placementId);
            placeholder.setGravity(Gravity.CENTER);
            removeAllViews();
            addView(placeholder, LayoutParams.MATCH_PARENT, (int) (adSize.height * getResources().getDisplayMetrics().density));
        });
    }
}
