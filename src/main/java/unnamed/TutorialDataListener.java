/*
 * Rebuilds the tutorial screen's list from a legacy Firebase client snapshot. The list is cleared,
 * each child's "title" and "detail" strings fill a new TutorialModal, and a new layout manager and
 * TutorialAdapter are set on the screen's recycler.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.adapter.TutorialAdapter;
import com.selsato.MehndiDesigns.model.TutorialModal;

/** Refills the tutorial list from the tutorial objects (title, HTML detail) on every change. */
public final class TutorialDataListener implements ValueEventListener {
    public final Tutorial tutorial;

    public TutorialDataListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Clearing first makes each change replace the whole list, so a child removed from the
        // database also leaves the screen.
        tutorial.tutorialModels.clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            TutorialModal modal = new TutorialModal();
            modal.setTitle(child.child("title").getValue(String.class));
            modal.setDetail(child.child("detail").getValue(String.class));
            tutorial.tutorialModels.add(modal);
        }
        // The layout manager and adapter are replaced on every change, so the recycler always
        // shows the list just built.
        tutorial.categoryRecycler.setLayoutManager(new LinearLayoutManager(tutorial.context));
        tutorial.categoryRecycler.setAdapter(new TutorialAdapter(tutorial.context, tutorial.tutorialModels));
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
