/*
 * Tap handler for a saved image in ImageCreationAdapter. It starts OpenImageActivity from the
 * adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.OpenImageActivity;
import com.selsato.MehndiDesigns.adapter.ImageCreationAdapter;
import com.selsato.MehndiDesigns.model.CreationModel;

/** Opens a saved image, whose path the model holds. */
public final class CreationItemClickListener implements View.OnClickListener {
    public final ImageCreationAdapter adapter;
    public final CreationModel model;

    public CreationItemClickListener(ImageCreationAdapter adapter, CreationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenImageActivity.class);
        // The model's getImages() value is passed unchanged, with no folder prefix, unlike the
        // video listener.
        intent.putExtra("img_name", model.getImages());
        adapter.context.startActivity(intent);
    }
}
