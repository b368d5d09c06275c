// Stand-in for MoPub's banner MoPubView, which can't be had here: the MoPub SDK is not on Maven Central.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a placeholder naming the network and unit id once a load succeeds. */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    /** Answers on the main thread; an empty unit id fails and leaves the view empty. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setText("MoPub banner " + adUnitId);
            placeholder.setGravity(Gravity.CENTER);
            removeAllViews();
            addView(placeholder, LayoutParams.MATCH_PARENT, (int) (adSize.height * getResources().getDisplayMetrics().density));
        });
    }

    /**
     * Only HEIGHT_50 exists, unlike MoPub, which also offers MATCH_VIEW, HEIGHT_90, HEIGHT_250 and
     * HEIGHT_280.
     */
    public enum MoPubAdSize {
        HEIGHT_50(50);

        /** In dp. */
        final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }
}
