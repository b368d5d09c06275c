/*
 * Shows a list of category names as text rows in a RecyclerView, one row per string. The adapter
 * keeps the caller's list by reference, so the row count and text follow whatever that list holds
 * when RecyclerView next asks. onCreateViewHolder inflates the row layout and the holder caches
 * its text view, which onBindViewHolder then fills.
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

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public ArrayList<String> categories;

    public CategoryAdapter(Context context, ArrayList<String> categories){
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Position indexes straight into the list, so it is only valid below getItemCount.
        holder.categoryText.setText(categories.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate_list,parent,false);
        return new Holder(view);
    }


    public class Holder extends RecyclerView.ViewHolder {
        public TextView categoryText;
        public Holder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.item_category);
        }
    }
}
