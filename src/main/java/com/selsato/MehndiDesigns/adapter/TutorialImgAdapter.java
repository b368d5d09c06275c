/*
 * Shows a grid of images, one per string in the list, each loaded by Glide into an item_grid_list
 * row. The loader drawable shows while an image is pending and the error drawable shows if it
 * fails. Each holder hides the like, unlike and favourite views of that layout, so only the image
 * is visible. A tap on an image goes to an ImageClickListener built with this adapter and the
 * row's position.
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

import java.util.ArrayList;

import unnamed.ImageClickListener;

public class TutorialImgAdapter extends RecyclerView.Adapter<TutorialImgAdapter.Holder> {


    /**
     * Each string is handed to Glide.load as it is; the list's size gives the number of cells.
     */
    public ArrayList<String> images;
    /**
     * Used both for Glide requests and for inflating rows.
     */
    public Context context;

    public TutorialImgAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.images = arrayList;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        String imgPath = images.get(position);
        Glide.with(context)
                .load(imgPath).placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.imageView);


        // A new listener is set on each bind because a recycled holder would otherwise keep the
        // position of the row it showed before.
        holder.imageView.setOnClickListener(new ImageClickListener(this, position));


    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_list, parent, false);
        return new Holder(v);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView likeView, unlikeView, imageView;
        public RelativeLayout favLayout;


        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_iv);
            likeView = itemView.findViewById(R.id.like);
            unlikeView = itemView.findViewById(R.id.unlike);
            favLayout = itemView.findViewById(R.id.fav);
            // These controls are hidden once when the holder is built, and no bind ever shows
            // them, so they stay hidden when the holder is reused.
            favLayout.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
            unlikeView.setVisibility(View.GONE);
        }
    }
}
