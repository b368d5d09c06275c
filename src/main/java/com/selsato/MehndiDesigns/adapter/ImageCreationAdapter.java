/*
 * Shows the user's saved creations in a list, with Glide loading one image per CreationModel from
 * getImages and showing loader and error drawables. Each bind attaches a CreationItemClickListener
 * carrying this adapter and the bound model itself. The holder caches only the image view, which
 * is found in the creation row layout.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.model.CreationModel;

import java.util.ArrayList;

import unnamed.CreationItemClickListener;

public class ImageCreationAdapter extends RecyclerView.Adapter<ImageCreationAdapter.ViewHolder> {

    public Context context;
    public ArrayList<CreationModel> creations;

    public ImageCreationAdapter(Context context, ArrayList<CreationModel> creations) {
        this.context = context;
        this.creations = creations;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreationModel model = creations.get(position);
        // Glide loads asynchronously, and calling into() on a recycled holder replaces the request
        // that view held for its earlier row.
        Glide.with(context)
                .load(model.getImages())
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.creationImage);

        // The model object is passed instead of an index, so the listener carries the item shown
        // at bind time.
        holder.creationImage.setOnClickListener(new CreationItemClickListener(this,model));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves RecyclerView to add the row, while the parent
        // still supplies the layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_creation,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView creationImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            creationImage = itemView.findViewById(R.id.item_creation);
        }
    }
}
