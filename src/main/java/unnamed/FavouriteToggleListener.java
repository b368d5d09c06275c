/*
 * Removes a liked bundled image from the favourites grid: first its database row, then its list
 * entry, then its row on screen.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.adapter.FavouriteAdapter;

/** Unlikes a bundled image in the favourites grid and drops its row. */
public final class FavouriteToggleListener implements View.OnClickListener {
    public final FavouriteAdapter.ViewHolder holder;

    public FavouriteToggleListener(FavouriteAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavouriteAdapter adapter = (FavouriteAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        // Both FootDesignsActivity and FavoriteActivity show these likes, so both static flags are
        // set.
        FootDesignsActivity.refresh = true;
        FavoriteActivity.refresh = true;
        // The image is read before the entry leaves the list; in the other order this index would
        // name the next image.
        adapter.dbHelper.removeFavorite(adapter.favourites.get(position).getImage());
        adapter.favourites.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
