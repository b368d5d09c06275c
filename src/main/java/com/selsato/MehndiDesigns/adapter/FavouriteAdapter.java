/*
 * Shows favourite images in a grid, decoding each one from the app's bundled assets every time a
 * row is bound. Each ImagesModel names an asset folder (its category) and a file name, and the two
 * are joined into one asset path. Every row in this list is a favourite, so each holder shows the
 * liked icon and hides the unliked one once, when it is created. Each holder also hands itself to
 * a FavouriteToggleListener on its favourite button. A DatabaseHelper is built from the adapter's
 * context and kept in a public field.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.FavouriteToggleListener;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {
    public Context context;
    public ArrayList<ImagesModel> favourites;
    public DatabaseHelper dbHelper;

    public FavouriteAdapter(Context context, ArrayList<ImagesModel> favourites) {
        this.context = context;
        this.favourites = favourites;
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteAdapter.ViewHolder holder, int position) {
        ImagesModel model = favourites.get(position);

        try {
            AssetManager assetManager = context.getAssets();
            // The path is folder plus file, so category "arabic" and image "a1.png" open
            // "arabic/a1.png". The decode runs on the calling thread on every bind.
            InputStream istr = assetManager.open(model.getCategory()+"/"+model.getImage());
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            istr.close();

            // decodeStream returns null when the bytes are not a decodable image, and this case
            // shows the error drawable so a recycled holder does not keep the previous row's
            // bitmap.
            if (bitmap == null) {
                holder.itemImage.setImageResource(R.drawable.bg_error);
            } else {
                holder.itemImage.setImageBitmap(bitmap);
            }

        } catch (IOException e) {
            // A missing asset makes open throw IOException, which is only logged, so the holder
            // keeps whatever image it showed before.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return favourites.size();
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

            // This is set once per holder and not per bind, because no row here is ever in the
            // unliked state.
            likeIcon.setVisibility(View.VISIBLE);
            unlikeIcon.setVisibility(View.GONE);

            favButton.setOnClickListener(new FavouriteToggleListener(this));
        }
    }
}
