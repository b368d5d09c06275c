/*
 * Starts TutorialDetail with the TutorialModal at the tapped position, passed as the "modal"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.acts.TutorialDetail;
import com.selsato.MehndiDesigns.common.RecyclerItemClickListener;

/** Opens the tapped tutorial's detail. */
public final class TutorialItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final Tutorial tutorial;

    public TutorialItemClickListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(tutorial, TutorialDetail.class);
        // The position indexes tutorial.tutorialModels, the same list TutorialDataListener fills
        // and hands to the adapter, so rows and models line up.
        intent.putExtra("modal", tutorial.tutorialModels.get(position));
        tutorial.startActivity(intent);
    }
}
