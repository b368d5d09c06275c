/*
 * Shows favourite videos as thumbnails in a grid, with Glide loading each thumbnail from the value
 * VideoModel.getUris returns. The error drawable serves as both the placeholder and the failure
 * image, so a row looks the same while loading as when the load fails. Holders use the video row
 * layout and its own favourite button id. Each holder fixes its icons to the liked state once and
 * passes itself to a FavouriteVideoToggleListener. The DatabaseHelper is created alongside the
 * list from the supplied context.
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
import com.selsato.MehndiDesigns.model.VideoModel;

import java.util.ArrayList;

import unnamed.FavouriteVideoToggleListener;

public class FavouriteVideoAdapter extends RecyclerView.Adapter<FavouriteVideoAdapter.ViewHolder> {

    public Context context;
    public ArrayList<VideoModel> videos;
    public DatabaseHelper dbHelper;

    public FavouriteVideoAdapter(Context context, ArrayList<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoModel model = videos.get(position);
        // Loading through into() on a recycled holder replaces the request that view had for its
        // previous row.
        Glide.with(context)
                .load(model.getUris())
                .placeholder(R.drawable.bg_error)
                .error(R.drawable.bg_error)
                .into(holder.videoImage);
    }

    @NonNull
    @Override
    public FavouriteVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoImage;
        public ImageView likeIcon;
        public ImageView unlikeIcon;
        public RelativeLayout favButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids here differ from the image grid's, so this holder matches only the video row
            // layout.
            videoImage = itemView.findViewById(R.id.item_iv_video);
            likeIcon = itemView.findViewById(R.id.like);
            unlikeIcon = itemView.findViewById(R.id.unlike);
            favButton = itemView.findViewById(R.id.fav_video);
            likeIcon.setVisibility(View.VISIBLE);
            unlikeIcon.setVisibility(View.GONE);
            favButton.setOnClickListener(new FavouriteVideoToggleListener(this));
        }
    }
}
