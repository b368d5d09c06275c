/*
 * Shows favourite images in a grid, with Glide loading each image from the string the ImagesModel
 * returns instead of from assets. Glide shows the loader drawable while it fetches and the error
 * drawable if the load fails. Loading runs asynchronously, and a new into() call on a recycled
 * holder replaces that view's earlier request. Every row is a favourite, so each holder fixes its
 * icons to the liked state once and wires a FavouriteFireToggleListener to its favourite button.
 * The DatabaseHelper is built from the same context.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

import unnamed.FavouriteFireToggleListener;

public class FavouriteFireAdapter extends RecyclerView.Adapter<FavouriteFireAdapter.ViewHolder> {

    public Context context;
    public ArrayList<ImagesModel> images;
    public DatabaseHelper dbHelper;

    public FavouriteFireAdapter(Context context, ArrayList<ImagesModel> images) {
        this.context = context;
        this.images = images;
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteFireAdapter.ViewHolder holder, int position) {
        ImagesModel model = images.get(position);
        // Glide.with(context) ties the request to that context's lifecycle, so loads stop when it
        // is destroyed.
        Glide.with(context)
                .load(model.getImage())
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.itemImage);
    }

    @NonNull
    @Override
    public FavouriteFireAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView itemImage;
        public ImageView likeIcon;
        public ImageView unlikeIcon;
        public RelativeLayout favButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_iv);
            likeIcon = itemView.findViewById(R.id.like);
            unlikeIcon = itemView.findViewById(R.id.unlike);
            favButton = itemView.findViewById(R.id.fav);
            // These icons are set once at creation and never touched in onBindViewHolder, because
            // every row in this list stays liked.
            likeIcon.setVisibility(View.VISIBLE);
            unlikeIcon.setVisibility(View.GONE);
            favButton.setOnClickListener(new FavouriteFireToggleListener(this));
        }
    }
}
