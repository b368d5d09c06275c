/*
 * Shows one tutorial image full screen, reusing the view-image layout with its bottom bar and its
 * save, favourite and share buttons hidden. The image string from the arguments is loaded with
 * Glide, showing bg_loader while it loads and bg_error if the load fails. The like and unlike
 * icons are looked up but never shown or changed here.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.common.DatabaseHelper;

public class ViewTutorialImageFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public ImageView imageView;
    public RelativeLayout saveButton,favoriteButton,shareButton;
    /**
     * The card holding the action buttons is hidden as soon as the view is built.
     */
    public CardView bottomLayout;

    public String imageName;
    public Bundle arguments;

    public ViewTutorialImageFragment(){

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_view_image,container,false);

        context=getActivity();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // The layout is the one the favourite-capable viewers inflate, so each of its controls is
        // hidden here instead of being absent from the layout.
        bottomLayout=view.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.GONE);
        imageView=view.findViewById(R.id.iv_view_image);
        saveButton=view.findViewById(R.id.relSave);
        saveButton.setVisibility(View.GONE);
        favoriteButton=view.findViewById(R.id.relFav_Img);
        favoriteButton.setVisibility(View.GONE);
        shareButton=view.findViewById(R.id.relShare);
        shareButton.setVisibility(View.GONE);
        ImageView likeIcon = view.findViewById(R.id.like);
        ImageView unlikeIcon = view.findViewById(R.id.unlike);

        arguments = getArguments();
        if(arguments!=null){
            // Only the "image" entry feeds the display; without arguments, imageName stays null
            // and goes to Glide as is.
            imageName = arguments.getString("image");
            arguments.getStringArrayList("models");
        }

        Glide.with(context)
                .load(imageName)
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(imageView);


        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This uses the same code 200 as the other viewers: the first two results must both be
        // granted, and otherwise a long toast says storage access is needed. A grant starts
        // nothing.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getContext(), "Permission Require for storage access", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
