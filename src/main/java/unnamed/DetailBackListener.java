/*
 * Click handler that calls onBackPressed on its activity, so any override of that method also runs
 * on a header tap.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** The header's back button: does what the screen's back press does. */
public final class DetailBackListener implements View.OnClickListener {
    public final Activity activity;

    public DetailBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
