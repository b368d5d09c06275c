/*
 * Pages through videos with one ViewVideoFragment per position. Each fragment gets the video's
 * uri, id, position and like state as arguments. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
 * the visible page reach the resumed state.
 */
package com.selsato.MehndiDesigns.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsato.MehndiDesigns.fragments.ViewVideoFragment;
import com.selsato.MehndiDesigns.model.VideoModel;

import java.util.ArrayList;

public class VideoFrgAdapter extends FragmentPagerAdapter {


    public ArrayList<VideoModel> videos;

    public VideoFrgAdapter(@NonNull FragmentManager fm, Context mContext, ArrayList<VideoModel> arrayList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videos = arrayList;
    }


    @Override
    public int getCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. A
        // fragment that already exists is reused, so later changes to its VideoModel don't reach
        // its arguments.
        VideoModel currentVideo = videos.get(position);
        Fragment fragment = new ViewVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video_uri", currentVideo.getUris());
        bundle.putString("ids", currentVideo.getId());
        // The position is passed alongside the id, so the fragment knows its page index as well as
        // its record.
        bundle.putInt("position", position);
        bundle.putString("isLike", currentVideo.getLike());
        fragment.setArguments(bundle);
        return fragment;
    }
}
