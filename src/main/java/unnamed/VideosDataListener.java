/*
 * Fills the videos screen from a Realtime Database snapshot. Each child becomes a VideoModel
 * appended to the activity's videoList, and the whole list is then shown in a new two-column grid
 * adapter.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selsato.MehndiDesigns.acts.VideosActivity;
import com.selsato.MehndiDesigns.adapter.VideoListAdapter;
import com.selsato.MehndiDesigns.model.VideoModel;

/**
 * Reads the Videos children (key = video id, value = video URL) into the screen's list, not liked
 * until the list's database rows say so, and shows them in its grid.
 */
public final class VideosDataListener implements ValueEventListener {
    public final VideosActivity activity;

    public VideosDataListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            // The child's key becomes the id, and its String value is parsed into the Uri; every
            // video starts with like "false".
            activity.videoList.add(new VideoModel(child.getKey(), "false", Uri.parse(child.getValue(String.class))));
        }
        // The layout manager and adapter are both replaced after each change, and the adapter is
        // built on the whole videoList.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.recyclerView.setAdapter(new VideoListAdapter(activity, activity.videoList, activity));
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
