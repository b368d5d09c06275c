/*
 * Fills the gallery from a Realtime Database snapshot. Each child's string value becomes an
 * ImagesModel appended to the screen's list. The URLs of the whole list then go to a new
 * TutorialImgAdapter, and the pull-to-refresh spinner stops.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selsato.MehndiDesigns.acts.TutorialGallery;
import com.selsato.MehndiDesigns.adapter.TutorialImgAdapter;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

/** Reads the TutorialGallery image URLs into the screen's list and shows them in its grid. */
public final class GalleryDataListener implements ValueEventListener {
    public final TutorialGallery gallery;

    public GalleryDataListener(TutorialGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            // Each child value is read as a String and tagged unliked, with category
            // "TutorialGallery".
            gallery.images.add(new ImagesModel(child.getValue(String.class), "false", "TutorialGallery"));
        }
        // The adapter takes plain URL strings, so they are copied out of every model in
        // gallery.images, in list order.
        ArrayList<String> urls = new ArrayList<>();
        for (ImagesModel model : gallery.images) {
            urls.add(model.getImage());
        }
        gallery.recyclerView.setAdapter(new TutorialImgAdapter(gallery.context, urls));
        gallery.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // A cancelled read still stops the spinner; the list and grid keep what they had.
        gallery.swipeRefreshLayout.setRefreshing(false);
    }
}
