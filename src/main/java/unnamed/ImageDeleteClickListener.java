/*
 * Deletes the file at the path given at construction, then finishes the activity; finish runs
 * whether or not File.delete returned true.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.io.File;

/** Deletes a saved image or video file and closes the screen showing it. */
public final class ImageDeleteClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String path;

    public ImageDeleteClickListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        new File(path).delete();
        activity.finish();
    }
}
