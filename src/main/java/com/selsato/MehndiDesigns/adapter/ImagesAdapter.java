package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.net.Uri;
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

import unnamed.ImageFavListener;
import unnamed.ImageItemClickListener;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    public final ArrayList<ImagesModel> images;
    public final Context context;
    public final DatabaseHelper dbHelper;

    public ImagesAdapter(Context context, ArrayList<ImagesModel> images) {
        this.images = images;
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only the exact string "true" counts as liked; any other value shows the unliked icon,
        // and a null flag throws NullPointerException.
        if (images.get(position).getLike().equals("true")) {
            // Both icons are set each time because a recycled holder may still show the previous
            // row's state.
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.unlikeIcon.setVisibility(View.GONE);
        } else {
            holder.likeIcon.setVisibility(View.GONE);
            holder.unlikeIcon.setVisibility(View.VISIBLE);

        }

        try {
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/" + images.get(position).getCategory() + "/" + images.get(position).getImage()))
                    .placeholder(R.drawable.bg_error).into(holder.itemImage);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // A fresh listener on each bind keeps the position it carries in step with the row this
        // holder now shows.
        holder.itemImage.setOnClickListener(new ImageItemClickListener(this,position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_list, parent, false);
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
            // This is attached once at creation and not per bind, since it carries the holder
            // instead of a position.
            favButton.setOnClickListener(new ImageFavListener(this));
        }
    }


}
