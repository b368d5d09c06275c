/*
 * Builds one ViewTutorialImageFragment per tutorial image string for a view pager. Each page gets
 * its own string under "image" and the full list under "models". getCount returns the size of the
 * list that was passed to the constructor.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsato.MehndiDesigns.fragments.ViewTutorialImageFragment;

import java.util.ArrayList;

public class ImageTutorialPagerAdapter extends FragmentPagerAdapter
{

    public ArrayList<String> tutorialImages;


    public ImageTutorialPagerAdapter(@NonNull FragmentManager fm, Context c, ArrayList<String> models) {
        // Only the current page is resumed, and the others are capped at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tutorialImages = models;
    }

    @Override
    public int getCount() {
        return tutorialImages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        String imageModel = tutorialImages.get(position);
        Fragment fragment = new ViewTutorialImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image", imageModel);
        // Every page receives the whole list and not only its own entry, so with five images each
        // of the five bundles carries all five strings.
        bundle.putStringArrayList("models", tutorialImages);

        fragment.setArguments(bundle);
        return fragment;
    }

}
