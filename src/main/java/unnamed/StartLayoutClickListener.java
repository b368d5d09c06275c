/*
 * Starts MainActivity when the start button is tapped, using the activity given at construction as
 * the Intent's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.MainActivity;

/** The start screen's start button: opens the hub. */
public final class StartLayoutClickListener implements View.OnClickListener {
    public final Activity activity;

    public StartLayoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
