/*
 * Launches ViewImagesActivity with the tutorial adapter's URL strings and the index fixed when the
 * listener was made.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.adapter.TutorialImgAdapter;

/** Opens the tutorial gallery images full screen at the tapped one. */
public final class ImageClickListener implements View.OnClickListener {
    public final TutorialImgAdapter adapter;
    public final int position;

    public ImageClickListener(TutorialImgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The URLs go in as a String ArrayList named "tutorial_list" inside the "sets" Bundle,
        // tagged isFrom "tutorial"; putStringArrayList requires the images field to be an
        // ArrayList of String.
        bundle.putStringArrayList("tutorial_list", adapter.images);
        Intent intent = new Intent(adapter.context, ViewImagesActivity.class);
        intent.putExtra("isFrom", "tutorial");
        intent.putExtra("position", position);
        intent.putExtra("sets", bundle);
        adapter.context.startActivity(intent);
    }
}
