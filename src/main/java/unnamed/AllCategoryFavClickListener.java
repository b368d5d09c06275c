/*
 * Click handler that starts FavoriteFireActivity from the activity it was built with, holding that
 * activity for its own lifetime.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;

/** Opens the liked online designs from the category screens. */
public final class AllCategoryFavClickListener implements View.OnClickListener {
    public final Activity activity;

    public AllCategoryFavClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FavoriteFireActivity.class));
    }
}
