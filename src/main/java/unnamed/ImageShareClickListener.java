/*
 * Sends the file at path to a chooser of apps that accept the given MIME type, as a content URI
 * rather than a raw file path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares a saved image or video file, of the given MIME type, through the app's FileProvider. */
public final class ImageShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String path;
    public final String type;

    public ImageShareClickListener(Activity activity, String path, String type) {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The authority is the package name plus ".provider". A FileProvider with that authority
        // must exist, and its paths must cover this file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the app that receives the share cannot open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }
}
