/*
 * Starts ViewVideosActivity with the adapter's whole video list and the index fixed at
 * construction, then shows an interstitial from the first of three ad networks whose ad is
 * present.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.ViewVideosActivity;
import com.selsato.MehndiDesigns.adapter.VideoListAdapter;

/** Opens the videos full screen at the tapped one and shows whichever interstitial is loaded. */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The viewer is started before any ad check, so navigation never waits on or depends on an
        // ad.
        Intent intent = new Intent(adapter.activity, ViewVideosActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("video_array", adapter.videos);
        adapter.activity.startActivity(intent);

        // At most one ad is shown, tried in the order AdMob, MoPub, Facebook; AdMob needs only a
        // non-null field, while the other two must also report ready or loaded.
        if (adapter.adMobInterstitial != null) {
            adapter.adMobInterstitial.show(adapter.activity);
        } else if (adapter.mopubInterstitial != null && adapter.mopubInterstitial.isReady()) {
            adapter.mopubInterstitial.show();
        } else if (adapter.facebookInterstitial != null && adapter.facebookInterstitial.isAdLoaded()) {
            adapter.facebookInterstitial.show();
        }
    }
}
