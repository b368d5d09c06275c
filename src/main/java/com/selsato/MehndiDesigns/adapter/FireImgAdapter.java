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

import unnamed.FireImgFavListener;
import unnamed.FireImgItemClickListener;

/**
 * Shows a grid of images that Glide loads from each ImagesModel's image string, with each row's
 * heart state taken from the model's like flag. On every bind the flag picks which of the two
 * icons is visible, Glide fills the image, and a FireImgItemClickListener is attached with this
 * adapter and the bound position. The favourite button's FireImgFavListener is attached only once,
 * in the holder's constructor, with the holder itself. The DatabaseHelper is built with the
 * adapter and kept in a public field.
 */
public class FireImgAdapter extends RecyclerView.Adapter<FireImgAdapter.Holder> {
    public Context context;
    public ArrayList<ImagesModel> images;
    public DatabaseHelper dbHelper;

    public FireImgAdapter(Context context, ArrayList<ImagesModel> images) {
        this.context = context;
        this.images = images;
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The flag is compared to the exact string "true", so "false", "TRUE" or an empty string
        // all show the unliked icon, and a null flag throws NullPointerException here.
        if (images.get(position).getLike().equals("true")) {
            // Both icons are set on every bind because holders are recycled, and setting only one
            // would leave another row's state showing.
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.unlikeIcon.setVisibility(View.GONE);
        } else {
            holder.likeIcon.setVisibility(View.GONE);
            holder.unlikeIcon.setVisibility(View.VISIBLE);

        }
        ImagesModel model = images.get(position);
        Glide.with(context)
                .load(model.getImage())
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.itemImage);
        // A new listener is made on each bind so that the position it carries matches the row now
        // shown in this holder.
        holder.itemImage.setOnClickListener(new FireImgItemClickListener(this,position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates with the adapter's stored context rather than the parent's, so the row's
        // theme comes from that context.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_grid_list,parent,false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView itemImage,likeIcon,unlikeIcon;
        public RelativeLayout favButton;

        public Holder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_iv);
            likeIcon = itemView.findViewById(R.id.like);
            unlikeIcon = itemView.findViewById(R.id.unlike);
            favButton = itemView.findViewById(R.id.fav);
            favButton.setOnClickListener(new FireImgFavListener(this));
        }
    }

}
