/*
 * Starts FavoriteActivity when the view is tapped; the activity given at construction is the
 * Intent's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.FavoriteActivity;

/** Opens the liked designs from the offline (asset) screens. */
public final class HandFavListener implements View.OnClickListener {
    public final Activity activity;

    public HandFavListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class));
    }
}
