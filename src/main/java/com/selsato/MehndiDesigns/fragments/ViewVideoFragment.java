/*
 * Plays one video passed in the fragment arguments and offers save, share and favourite actions
 * for it. onCreateView reads the uri, id and like flag, sets the like and unlike icons from the
 * local database, builds the player and routes the three layouts' clicks to onClick. Save and
 * share both call saveVideo, which picks a random file name and starts a VideoSaveTask, given this
 * fragment, on a new thread. Share then waits for that thread before opening the chooser. The
 * favourite toggle inserts or removes the database row and swaps the icons.
 */
package com.selsato.MehndiDesigns.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.model.VideoModel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.util.Random;

import unnamed.VideoSaveTask;

public class ViewVideoFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public PlayerView playerView;
    public Uri videoUri;
    public RelativeLayout saveLayout,shareLayout,favLayout;
    /**
     * This is the target file chosen by saveVideo; the share path reads it right after calling
     * saveVideo to build the content URI.
     */
    public File videoFile;
    /**
     * This is the thread of the most recent save, which the share path joins.
     */
    public Thread saveThread;

    public SimpleExoPlayer player;

    //local database
    public DatabaseHelper dbHelper;
    public VideoModel video;

    /**
     * These hold the id and like flag taken from the arguments; onClick compares the like flag
     * with "false".
     */
    public String ids,isLikeVideo;

    public ImageView likeIcon,unlikeIcon;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=  inflater.inflate(R.layout.fragment_view_video, container, false);

        context= getActivity();
        dbHelper=new DatabaseHelper(context);

        saveLayout=view.findViewById(R.id.relSave);
        shareLayout=view.findViewById(R.id.relShare);
        favLayout=view.findViewById(R.id.relFav);

        likeIcon=view.findViewById(R.id.like);
        unlikeIcon=view.findViewById(R.id.unlike);
        playerView=view.findViewById(R.id.playerView);
        // The arguments must be set with these keys before the view is created.
        videoUri=getArguments().getParcelable("video_uri");
        ids= getArguments().getString("ids");
        isLikeVideo= getArguments().getString("isLike");

        video=new VideoModel(ids,isLikeVideo,videoUri);

        // Each matching row sets the icons, so with several rows the last one decides. With no
        // row, the layout's default visibility stays.
        Cursor cursor = dbHelper.read_all_data_video(ids);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        try {
            while (cursor.moveToNext()) {
                String values = cursor.getString(cursor.getColumnIndex(DatabaseHelper.FAVOURITE_VIDEO));

                if (values.equals("true")) {
                    likeIcon.setVisibility(View.VISIBLE);
                    unlikeIcon.setVisibility(View.GONE);
                } else {
                    likeIcon.setVisibility(View.GONE);
                    unlikeIcon.setVisibility(View.VISIBLE);
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                sqLiteDatabase.close();
            }
        }

        // The player is built only after playerView has been found, because initPlayer attaches to
        // it.
        initPlayer();

        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
       return view;
    }

    public final void initPlayer(){
        // Each call builds a new player and prepares it, but leaves it paused until the user
        // presses play on the controller.
        player = new SimpleExoPlayer.Builder(getActivity()).build();
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);
        Log.e(":::::uri","initVideo"+ videoUri);
        String url= String.valueOf(videoUri);
        // The uri round-trips through a string before the progressive source is built;
        // "mehndiVideo" is passed as the data source's user agent.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(playerView.getContext(), "mehndiVideo")).createMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
        player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        // This releases the current player and builds a new one, so each resume starts from a
        // freshly prepared, paused player.
        super.onResume();
        player.stop();
        player.release();
        initPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(player!=null){
            player.setPlayWhenReady(false);
        }
        player.release();
        player.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.release();
        player.stop();
        player.release();
    }

    /**
     * Playback stops first. The folder is app-specific external files under Pictures on API 30 and
     * later, and the shared external storage root before that. Both paths then add the app name
     * and the videos subfolder.
     */
    public final void saveVideo() {
        player.stop();
        String fileName;
        String folder ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder= context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getString(R.string.app_name);
        }
        else {
            folder = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
        }

        File file =new File(folder + "/" + context.getString(R.string.mehndi_videos));
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is "Video-" plus a random number from 0 to 9999, for example Video-4821.mp4.
        fileName = "Video-" + new Random().nextInt(10000) + ".mp4";
        videoFile = new File(file, fileName);

        VideoSaveTask videoSaveTask=new VideoSaveTask(this);

        saveThread=new Thread(videoSaveTask);
        saveThread.start();
        // The toast is shown right after the save thread starts.
        Toast.makeText(context, "Video Saved..", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code that onClick passes to Helper.requestPermission, and the check
        // reads the first two results.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED ) {
                // permission granted, nothing more to do
            } else {
                Toast.makeText(getContext(), "Permission Require for storage access", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relSave:
                // Without permission, the click only requests it; the user must tap again after
                // granting.
                if(Helper.checkPermission(getContext())) {
                    saveVideo();
                }else{
                    Helper.requestPermission(getActivity(), 200);
                }
                break;
            case R.id.relShare:
                // Share calls saveVideo first so videoFile names the new file, and waits for it.
                // The content URI comes from the FileProvider whose authority is the package name
                // plus ".provider".
                boolean hasPermission = Helper.checkPermission(getContext());
                if(hasPermission) {
                    saveVideo();
                    String message="Download From : https://play.google.com/store/apps/details?id="+getContext().getPackageName();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    try {
                        shareIntent.setType("video/mp4");
                        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", videoFile);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser opens once the save thread has written the whole file.
                        Intent chooser = Intent.createChooser(shareIntent, "Share Video");
                        // The thread is copied to a local variable so the lambda waits for this
                        // save even if a later click replaces saveThread.
                        Thread save = saveThread;
                        new Thread(() -> {
                            try {
                                save.join();
                            } catch (InterruptedException ignored) {
                            }
                            // join runs off the main thread, and view.post returns startActivity
                            // to the UI thread. An interrupt ends the wait early.
                            view.post(() -> startActivity(chooser));
                        }).start();
                    } catch (Exception e) {
                        // Any failure while building the share intent, such as FileProvider
                        // rejecting a path outside its configured roots, is rethrown unchecked.
                        throw new RuntimeException(e);
                    }

                }else{
                    Helper.requestPermission(getActivity(), 200);
                }
                break;
            case R.id.relFav:
                // The refresh flag is set on every toggle, in either direction.
                FavoriteVideoActivity.refresh = true;
                // A "false" value inserts a row marked "true"; any other value removes the row by
                // id.
                if (video.getLike().equals("false")) {
                    video.setLike("true");
                    dbHelper.InsertIntodbVideo(video.getId(),video.getUris(),video.getLike());
                    likeIcon.setVisibility(View.VISIBLE);
                    unlikeIcon.setVisibility(View.GONE);
                }
                else {
                    video.setLike("false");
                    dbHelper.remove_favVideo(video.getId());
                    likeIcon.setVisibility(View.GONE);
                    unlikeIcon.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

}
