/*
 * Removes a liked online image from the favourites grid: first its database row, then its list
 * entry, then its row on screen.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;
import com.selsato.MehndiDesigns.adapter.FavouriteFireAdapter;

/** Unlikes an online image in the favourites grid and drops its row. */
public final class FavouriteFireToggleListener implements View.OnClickListener {
    public final FavouriteFireAdapter.ViewHolder holder;

    public FavouriteFireToggleListener(FavouriteFireAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavouriteFireAdapter adapter = (FavouriteFireAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        FavoriteFireActivity.refresh = true;
        // The image is read before the entry leaves the list; in the other order this index would
        // name the next image.
        adapter.dbHelper.removeFavoriteFire(adapter.images.get(position).getImage());
        adapter.images.remove(position);
        // The same index is passed so RecyclerView drops just this row and later positions stay in
        // step with the list.
        adapter.notifyItemRemoved(position);
    }
}
