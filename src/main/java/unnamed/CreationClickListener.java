/*
 * Tap handler for a saved video in VideoCreationAdapter. It starts OpenVideoActivity with the full
 * path, then shows at most one of the adapter's interstitials.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.OpenVideoActivity;
import com.selsato.MehndiDesigns.adapter.VideoCreationAdapter;
import com.selsato.MehndiDesigns.model.CreationModel;

/** Opens a saved video (folder + file name) and shows whichever interstitial is loaded. */
public final class CreationClickListener implements View.OnClickListener {
    public final VideoCreationAdapter adapter;
    public final String folder;
    public final CreationModel model;

    public CreationClickListener(VideoCreationAdapter adapter, String folder, CreationModel model) {
        this.adapter = adapter;
        this.folder = folder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, OpenVideoActivity.class);
        // The path is a plain concatenation, so folder must end with a separator: folder "/x/" and
        // file "a.mp4" give "/x/a.mp4".
        intent.putExtra("video_path", folder + model.getVideos());
        adapter.activity.startActivity(intent);

        // The priority matches the category grid: AdMob when non-null, else MoPub if ready, else
        // Facebook if loaded.
        if (adapter.adMobInterstitial != null) {
            adapter.adMobInterstitial.show(adapter.activity);
        } else if (adapter.mopubInterstitial != null && adapter.mopubInterstitial.isReady()) {
            adapter.mopubInterstitial.show();
        } else if (adapter.facebookInterstitial != null && adapter.facebookInterstitial.isAdLoaded()) {
            adapter.facebookInterstitial.show();
        }
    }
}
