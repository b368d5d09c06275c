/*
 * Starts FavoriteVideoActivity when the view is tapped; the activity given at construction is the
 * Intent's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;

/** Opens the liked videos. */
public final class FavoriteClickListener implements View.OnClickListener {
    public final Activity activity;

    public FavoriteClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FavoriteVideoActivity.class));
    }
}
