/*
 * Toggles the like on a bundled image row: it flips the model's like string, adds or deletes its
 * row through dbHelper, and swaps the like and unlike icons.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.adapter.ImagesAdapter;
import com.selsato.MehndiDesigns.model.ImagesModel;

/** Likes or unlikes a bundled image in the grid, stored in table data. */
public final class ImageFavListener implements View.OnClickListener {
    public final ImagesAdapter.ViewHolder holder;

    public ImageFavListener(ImagesAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ImagesAdapter adapter = (ImagesAdapter) holder.getBindingAdapter();
        // Read at click time; a detached holder or pending layout gives null or NO_POSITION, and
        // the click is ignored.
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION)
            return;
        // Both screens that show these likes reload on their next resume.
        FootDesignsActivity.refresh = true;
        FavoriteActivity.refresh = true;
        ImagesModel model = adapter.images.get(position);
        // Only the exact string "true" counts as liked; any other value takes the like branch.
        if (model.getLike().equals("true")) {
            model.setLike("false");
            adapter.dbHelper.removeFavorite(model.getImage());
            holder.likeIcon.setVisibility(View.GONE);
            holder.unlikeIcon.setVisibility(View.VISIBLE);
        } else {
            model.setLike("true");
            // The row stores the image, the literal "true" and the model's category.
            adapter.dbHelper.addFavorite(model.getImage(), "true", model.getCategory());
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.unlikeIcon.setVisibility(View.GONE);
        }
    }
}
