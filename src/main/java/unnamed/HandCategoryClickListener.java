/*
 * Opens FootDesignsActivity for the category given at construction, passing the name in the
 * "cat_name" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.adapter.HandAdapter;

/** Opens one hand category's images; its asset folder is the name without spaces. */
public final class HandCategoryClickListener implements View.OnClickListener {
    public final HandAdapter adapter;
    public final String category;

    public HandCategoryClickListener(HandAdapter adapter, String category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FootDesignsActivity.class);
        // Every space is removed, not just the outer ones: "Back Hand Full" becomes
        // "BackHandFull".
        intent.putExtra("cat_name", category.replace(" ", ""));
        adapter.context.startActivity(intent);
    }
}
