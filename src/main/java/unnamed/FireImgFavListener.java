/*
 * Toggles the like on an online image row: it flips the model's like string, adds or deletes its
 * row through dbHelper, and swaps the like and unlike icons.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;
import com.selsato.MehndiDesigns.adapter.FireImgAdapter;
import com.selsato.MehndiDesigns.model.ImagesModel;

/** Likes or unlikes an online image in the grid, stored in table fire_data. */
public final class FireImgFavListener implements View.OnClickListener {
    public final FireImgAdapter.Holder holder;

    public FireImgFavListener(FireImgAdapter.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FireImgAdapter adapter = (FireImgAdapter) holder.getBindingAdapter();
        // Read at click time; a detached holder or pending layout gives null or NO_POSITION, and
        // the click is ignored.
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        FavoriteFireActivity.refresh = true;
        ImagesModel model = adapter.images.get(position);
        // Only the exact string "true" counts as liked; any other value takes the like branch.
        if (model.getLike().equals("true")) {
            model.setLike("false");
            adapter.dbHelper.removeFavoriteFire(model.getImage());
            holder.likeIcon.setVisibility(View.GONE);
            holder.unlikeIcon.setVisibility(View.VISIBLE);
        } else {
            model.setLike("true");
            // The row stores the image, the literal "true" and the model's category.
            adapter.dbHelper.addFavoriteToFire(model.getImage(), "true", model.getCategory());
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.unlikeIcon.setVisibility(View.GONE);
        }
    }
}
