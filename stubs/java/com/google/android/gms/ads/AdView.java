// Stand-in for AdMob's banner AdView, which can't be had here: the ads SDK is not on Maven Central.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a placeholder naming the network and unit id once a load succeeds. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Answers on the main thread; an empty unit id fails and leaves the view empty. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setText("AdMob banner " + adUnitId);
            placeholder.setGravity(Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            // A null ad size fails only here, inside the posted task, unlike AdMob's loadAd, which
            // throws at once when the size or unit id is unset.
            addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        });
    }
}
