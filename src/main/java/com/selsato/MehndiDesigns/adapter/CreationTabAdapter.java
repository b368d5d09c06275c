/*
 * Supplies the pages of a creations tab pager: position 0 builds an image-creation fragment and
 * position 1 a video-creation fragment. The page count comes from the constructor, and any
 * position other than 0 or 1 falls to the default branch and gets null.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsato.MehndiDesigns.fragments.ImgCreationFragment;
import com.selsato.MehndiDesigns.fragments.VideoCreationFragment;

public class CreationTabAdapter extends FragmentPagerAdapter {

    public int tabCount;


    public CreationTabAdapter(@NonNull FragmentManager fm, Context c, int tabCount) {
        // With this behavior only the visible page reaches the resumed state, while the other
        // pages are held at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount=tabCount;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
               return new ImgCreationFragment();
            case 1:
                return new VideoCreationFragment();
            default:
                return null;
        }
    }
}
