package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.model.HandModel;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

import unnamed.HandCategoryClickListener;

public class HandAdapter extends RecyclerView.Adapter<HandAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<HandModel> hands;

    public HandAdapter(Context context, ArrayList<HandModel>hands) {
        this.context = context;
        this.hands = hands;
    }

    @Override
    public int getItemCount() {
        return hands.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String category = hands.get(position).getCat_name();
        // Both text views show the same category string, one in the plain label and one in the
        // scrolling label.
        holder.categoryName.setText(category);
        holder.subCategoryName.setText(category);
        ArrayList<ImagesModel> imagesModelArrayList = hands.get(position).getList();
        // This logs under the tag "category" in the form "folder--file", for example
        // "arabic--a1.png".
        Log.i("category",imagesModelArrayList.get(0).getCategory()+"--"+imagesModelArrayList.get(0).getImage());

        try {
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/" + imagesModelArrayList.get(0).getCategory() + "/" + imagesModelArrayList.get(0).getImage()))
                    .placeholder(R.drawable.bg_error)
                    .into(holder.itemImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImagesAdapter imagesAdapter = new ImagesAdapter(context,imagesModelArrayList);
        // The listener gets the category name, not the position, so a tap identifies the category
        // by its text.
        holder.cardView.setOnClickListener(new HandCategoryClickListener(this,category));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_list, parent, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView categoryName,subCategoryName;
        public ImageView itemImage;
        public CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView imageListRecycler = itemView.findViewById(R.id.hand_design_recyclerview);
            categoryName = itemView.findViewById(R.id.category_name);
            cardView = itemView.findViewById(R.id.cate_infoLayout1);
            subCategoryName = itemView.findViewById(R.id.category_name1);
            // A TextView must be selected before a marquee ellipsize will scroll, so this lets a
            // long name scroll in that label.
            subCategoryName.setSelected(true);
            itemImage = itemView.findViewById(R.id.item_iv);


        }
    }
}
