/*
 * Value listener that fills a list owned by the caller from a Firebase snapshot, then attaches a
 * fresh FireImgAdapter to the grid. Liked URLs come from the local DatabaseHelper and are read
 * once per delivery. Each child's string value becomes an ImagesModel flagged "true" or "false".
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selsato.MehndiDesigns.adapter.FireImgAdapter;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

/**
 * Reads the image URLs under Images/&lt;category&gt; into the list, marks those stored as liked for
 * the category, shows them in the grid and stops the spinner.
 */
public final class AllCategoryRefreshListener implements ValueEventListener {
    public final Context context;
    public final String category;
    public final ArrayList<ImagesModel> imagesList;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public AllCategoryRefreshListener(Context context, String category, ArrayList<ImagesModel> imagesList,
                                      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.category = category;
        this.imagesList = imagesList;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        ArrayList<String> liked = new DatabaseHelper(context).getFireList(category);
        for (DataSnapshot child : snapshot.getChildren()) {
            String url = child.getValue(String.class);
            // Entries are only appended, never cleared here. The caller must empty imagesList
            // before another delivery, or the grid shows every URL again.
            imagesList.add(new ImagesModel(url, liked.contains(url) ? "true" : "false", category));
        }
        // A new adapter is set on every delivery instead of notifying the old one.
        recyclerView.setAdapter(new FireImgAdapter(context, imagesList));
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // On a cancelled read the spinner still stops, and the list and grid stay as they were.
        swipeRefreshLayout.setRefreshing(false);
    }
}
