/*
 * Toggles a video's like from its list row: it flips the model's like string, writes or deletes
 * the video's database row, and swaps which of the row's two icons is visible.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;
import com.selsato.MehndiDesigns.adapter.VideoListAdapter;
import com.selsato.MehndiDesigns.model.VideoModel;

/** Likes or unlikes a video in the list, the way the video viewer's favourite button does. */
public final class FavClickListener implements View.OnClickListener {
    public final VideoListAdapter.ViewHolder holder;

    public FavClickListener(VideoListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Adapter and position are read at click time, not bind time, so they match the row after
        // earlier changes; a detached holder or pending layout gives null or NO_POSITION and the
        // click does nothing.
        VideoListAdapter adapter = (VideoListAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        FavoriteVideoActivity.refresh = true;
        VideoModel video = adapter.videos.get(position);
        // Only the exact string "false" counts as unliked; any other value, "true" included, takes
        // the unlike branch.
        if (video.getLike().equals("false")) {
            video.setLike("true");
            adapter.databaseHelper.InsertIntodbVideo(video.getId(), video.getUris(), video.getLike());
            holder.likeView.setVisibility(View.VISIBLE);
            holder.unlikeView.setVisibility(View.GONE);
        } else {
            video.setLike("false");
            adapter.databaseHelper.remove_favVideo(video.getId());
            holder.likeView.setVisibility(View.GONE);
            holder.unlikeView.setVisibility(View.VISIBLE);
        }
    }
}
