/*
 * Removes a liked video from the favourites grid: first its database row, found by video id, then
 * its list entry, then its row on screen.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;
import com.selsato.MehndiDesigns.adapter.FavouriteVideoAdapter;

/** Unlikes a video in the favourites grid and drops its row. */
public final class FavouriteVideoToggleListener implements View.OnClickListener {
    public final FavouriteVideoAdapter.ViewHolder holder;

    public FavouriteVideoToggleListener(FavouriteVideoAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavouriteVideoAdapter adapter = (FavouriteVideoAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        FavoriteVideoActivity.refresh = true;
        // The id is read before the entry leaves the list; in the other order this index would
        // name the next video.
        adapter.dbHelper.remove_favVideo(adapter.videos.get(position).getId());
        adapter.videos.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
