/*
 * Lists the saved video files in the app's videos subfolder and shows them in a two-column grid.
 * Each view creation picks the storage root by platform level and clears the creations list. It
 * refills the list with one CreationModel per file and binds a new VideoCreationAdapter, which
 * also receives the hosting activity. The empty-state text shows only when the folder cannot be
 * listed.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.VideoCreationAdapter;
import com.selsato.MehndiDesigns.model.CreationModel;

import java.io.File;
import java.util.ArrayList;

public class VideoCreationFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyText;
    public Context context;
    public ArrayList<CreationModel> creations=new ArrayList<>();

    public VideoCreationFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_video_creation, container, false);

        context=getContext();
        recyclerView=view.findViewById(R.id.recyc_video_create);
        emptyText=view.findViewById(R.id.txt_no_data);
        String appFolderPath;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            appFolderPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getString(R.string.app_name);
        } else {
            appFolderPath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
        }
        // The folder is named by the mehndi_videos string resource and sits directly inside
        // appFolderPath.
        File targetDirector=new File(appFolderPath + "/" + getContext().getString(R.string.mehndi_videos) + "/", "");

        // The fragment outlives its view, so a recreated view lists the folder afresh.
        creations.clear();
        // listFiles gives null for a missing or unreadable directory, which selects the
        // empty-state branch.
        if (targetDirector.listFiles()!=null){

            emptyText.setVisibility(View.GONE);

            File[] files = targetDirector.listFiles();
            for (File file : files ){
                // Only the file name, without its folder, is parsed into the Uri, and the model's
                // path slot stays null. This is the reverse of the image grid, which fills the
                // path and leaves the Uri null.
                String path=file.getName();
                creations.add(new CreationModel(null, Uri.parse(path)));
            }
        }else {
            emptyText.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        RecyclerView.Adapter<VideoCreationAdapter.ViewHolder> adapter = new VideoCreationAdapter(getContext(),creations,getActivity());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        return view;
    }

}
