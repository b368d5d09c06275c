/*
 * Lists the image files saved under the app's storage folder and shows them in a two-column grid.
 * On each view creation it picks the folder by platform level, clears the shared creations list,
 * refills it with one CreationModel per file path and binds a new ImageCreationAdapter to the
 * RecyclerView. A text view takes the grid's place when the folder cannot be listed.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import com.selsato.MehndiDesigns.adapter.ImageCreationAdapter;
import com.selsato.MehndiDesigns.model.CreationModel;

import java.io.File;
import java.util.ArrayList;

public class ImgCreationFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyText;
    public Context context;
    public ArrayList<CreationModel> creations=new ArrayList<>();
    public ImageCreationAdapter adapter;
    
    public ImgCreationFragment() {


    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_img_creation, container, false);

        context=getContext();
        recyclerView=view.findViewById(R.id.recyc_img_create);
        emptyText=view.findViewById(R.id.txt_no_data);

        Log.d("mycreations", "onCreateView: datafound");
        String appFolderPath;
        // From Android 11 (API 30) on, the base is the app-specific external Pictures directory;
        // older releases use the root of shared external storage. Either way the app name is
        // appended.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            appFolderPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getString(R.string.app_name);
        } else {
            appFolderPath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
        }
        // The listed folder is a further app_name subfolder inside appFolderPath, so for an app
        // name A on an older device the path reads <storage>/A/A/.
        File targetDirector=new File(appFolderPath + "/" + getContext().getString(R.string.app_name) + "/", "");

        // The fragment outlives its view, so a recreated view lists the folder afresh.
        creations.clear();
        // File.listFiles returns null when the path is not a readable directory, and only that
        // case shows the empty-state text.
        if (targetDirector.listFiles()!=null){


            emptyText.setVisibility(View.GONE);
            File[] files = targetDirector.listFiles();
            // Every entry becomes a model holding its full path and no Uri, subfolders included.
            for (File file : files ){
                String path=file.getPath();
                creations.add(new CreationModel(path,null));

            }
        }else {
            emptyText.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        adapter = new ImageCreationAdapter(getContext(),creations);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
