/*
 * Shows each TutorialModal as one row of item_tutorial_list, with the row's text taken from the
 * model's title. The list is held as given, so changes the caller makes to it appear once the
 * adapter is notified.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.model.TutorialModal;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.Holder> {
    /**
     * Read on every count and every bind; its size is the row count, so an empty list shows no
     * rows.
     */
    public ArrayList<TutorialModal> items;

    public TutorialAdapter(Context mContext, ArrayList<TutorialModal> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Holders are recycled, so the text is set on every bind rather than once when the holder
        // is built.
        holder.category.setText(items.get(position).getTitle());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_list, parent, false);
        return new Holder(v);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView category;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per inflated row, so binds don't search the view tree again.
            category = itemView.findViewById(R.id.item_category);
        }
    }
}
