/*
 * Builds one ViewImageFragment per ImagesModel for a view pager. Each fragment's argument bundle
 * carries the image name, like flag and category as strings, plus the whole model as a
 * Serializable. getCount returns the list's current size, and the list is kept by reference from
 * the constructor.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsato.MehndiDesigns.fragments.ViewImageFragment;
import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentPagerAdapter {

    public ArrayList<ImagesModel> models;


    public ImagePagerAdapter(@NonNull FragmentManager fm, Context c, ArrayList<ImagesModel> models) {
        // This behavior limits the resumed state to the page on screen.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        ImagesModel imageModel = models.get(position);
        Fragment fragment = new ViewImageFragment();
        Bundle bundle = new Bundle();
        // These keys, image, isLike, category and models, must match the names the fragment reads
        // its arguments by.
        bundle.putString("image", imageModel.getImage());
        bundle.putString("isLike",imageModel.getLike());
        bundle.putString("category",imageModel.getCategory());
        bundle.putSerializable("models", imageModel);

        fragment.setArguments(bundle);
        return fragment;
    }

}
