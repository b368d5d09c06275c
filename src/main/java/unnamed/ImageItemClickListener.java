/*
 * Launches ViewImagesActivity for the bundled images with the adapter's whole list and the index
 * fixed at construction.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.adapter.ImagesAdapter;

/** Opens the bundled images full screen at the tapped one. */
public final class ImageItemClickListener implements View.OnClickListener {
    public final ImagesAdapter adapter;
    public final int position;

    public ImageItemClickListener(ImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The Serializable list goes into a Bundle as "data_list", and the Bundle into the extra
        // named "bundle", not "sets"; isFrom "images" tags the source.
        bundle.putSerializable("data_list", adapter.images);
        Intent intent = new Intent(adapter.context, ViewImagesActivity.class);
        intent.putExtra("isFrom", "images");
        intent.putExtra("position", position);
        intent.putExtra("bundle", bundle);
        adapter.context.startActivity(intent);
    }
}
