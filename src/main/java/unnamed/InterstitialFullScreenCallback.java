/*
 * Logs each full-screen event of an interstitial at debug level under the tag "interstitial":
 * dismissed, failed to show, or shown. Only fixed messages are written; the AdError passed on
 * failure is not logged.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of an AdMob interstitial. It is built with the load callback that received
 * the ad, not the screen, so it only logs: each screen decides itself when to show the ad and
 * moves on before showing it.
 */
public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public InterstitialFullScreenCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("interstitial", "dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitial", "failed to show");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitial", "shown");
    }
}
