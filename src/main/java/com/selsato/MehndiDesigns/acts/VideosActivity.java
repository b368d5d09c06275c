/*
 * Lists videos from a one-time read of the "Videos" database node, handled by VideosDataListener
 * (which is given this activity), in a full-screen window. onResume() binds a new VideoListAdapter
 * to videoList each time, and onPause() pauses the player field when it is set.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.MainActivity;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.VideoListAdapter;
import com.selsato.MehndiDesigns.model.VideoModel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import unnamed.FavoriteClickListener;
import unnamed.DetailBackListener;
import unnamed.VideosDataListener;

public class VideosActivity extends AppCompatActivity {

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public LinearLayout favoriteLayout;

    public RecyclerView recyclerView;
    public Button backButton;

    /**
     * Starts MainActivity, then the default back handling finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent backintent = new Intent(VideosActivity.this, MainActivity.class);
        startActivity(backintent);

        super.onBackPressed();
    }

    public Toolbar toolbar;
    public DatabaseReference videosReference;
    public String label;
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        playerView = findViewById(R.id.playerSlider);
        recyclerView = findViewById(R.id.recyc_videos);
        favoriteLayout = findViewById(R.id.li_fav);
        backButton = findViewById(R.id.iv_back);

        setSupportActionBar(toolbar);
        // The favorites area and the back button are handled by separate listener classes, each
        // given this activity.
        favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
        backButton.setOnClickListener(new DetailBackListener(this));

        videosReference = FirebaseDatabase.getInstance().getReference("Videos");
        // A single read, not a live subscription, so later changes to the node are not picked up
        // by this call.
        videosReference.addListenerForSingleValueEvent(new VideosDataListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume binds a fresh adapter to the shared videoList, showing whatever the list
        // holds at that moment.
        VideoListAdapter videoAdapter = new VideoListAdapter(context, videoList, this);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is paused but the player is not released here, so it keeps its media and
        // position.
        if (player != null)
            player.setPlayWhenReady(false);
    }
}
