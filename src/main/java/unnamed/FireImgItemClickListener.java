/*
 * Launches ViewImagesActivity for the online images, passing the adapter's whole list and the
 * tapped index.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.adapter.FireImgAdapter;

/** Opens the online images full screen at the tapped one. */
public final class FireImgItemClickListener implements View.OnClickListener {
    public final FireImgAdapter adapter;
    /**
     * Fixed when the listener is made, unlike the toggle listeners, which read the holder's
     * position at click time.
     */
    public final int position;

    public FireImgItemClickListener(FireImgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The list goes into a Bundle as "fire_list", the Bundle into the "sets" extra, and isFrom
        // "fire" tags the source.
        bundle.putSerializable("fire_list", adapter.images);
        Intent intent = new Intent(adapter.context, ViewImagesActivity.class);
        intent.putExtra("isFrom", "fire");
        intent.putExtra("position", position);
        intent.putExtra("sets", bundle);
        adapter.context.startActivity(intent);
    }
}
