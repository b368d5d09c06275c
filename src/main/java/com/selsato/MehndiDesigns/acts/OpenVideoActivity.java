/*
 * Plays one video, whose path comes from the launching intent, with ExoPlayer on a screen that
 * also offers share and delete buttons and a remotely switched promo layout. onCreate registers
 * the remote flag listener, sets up the header and builds a single SimpleExoPlayer with a
 * progressive media source for that path, preparing it without starting playback. onPause stops
 * the player and onResume prepares it again, so the player field, built once in onCreate, is
 * shared across lifecycle calls.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import unnamed.DetailBackListener;
import unnamed.ImageDeleteClickListener;
import unnamed.ImageShareClickListener;

public class OpenVideoActivity extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);
    
    public PlayerView playerView;
    public ImageView shareView, deleteView;
    public Context context;
    public String videoPath;
    /**
     * Built once in onCreate and then reused by onPause and onResume.
     */
    public SimpleExoPlayer player;
    public Intent launchIntent;
    
    public static final int defaultFlag = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video);

        // Visible only while the remote flag equals "on". The listener stays attached until the
        // screen is destroyed, so later changes update the layout.
        RelativeLayout adsClickLayout = findViewById(R.id.adsclick);
        // Only the exact string "on" shows the promo layout; any other value, or none at all,
        // hides it.
        Firebase qurekaRef = new Firebase(adsimp.qureka);
        listeners.add(qurekaRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if ("on".equals(snapshot.getValue(String.class))) {
                    adsClickLayout.setVisibility(View.VISIBLE);
                } else {
                    adsClickLayout.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onCancelled(FirebaseError error) {
            }
        });

        // A tap opens the promo page through qurekaads.
        adsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaads();
            }
        });

        /*
        UI is shown in full screen mode so that the user can
        use the entire screen for his app.
    */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        context = OpenVideoActivity.this;
        View header = findViewById(R.id.headerLayout);
        TextView title = header.findViewById(R.id.txt_header);
        ImageView back = header.findViewById(R.id.iv_back);
        
        title.setText(context.getString(R.string.viewVideos));
       
        back.setOnClickListener(new DetailBackListener(this));
        
        // The launching intent is kept in a field; only its "video_path" extra is read.
        launchIntent = getIntent();
        if (launchIntent != null) {
            videoPath = launchIntent.getStringExtra("video_path");
        }
        
        Uri videoUri = Uri.parse(videoPath);
        playerView = findViewById(R.id.open_player);
        shareView = findViewById(R.id.iv_share);
        deleteView = findViewById(R.id.iv_delete);
        
        player = new SimpleExoPlayer.Builder(getApplicationContext()).build();
        // The controller is shown because playback never starts by itself; the user presses play.
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);
        
        // "hairstyle" is the user-agent string sent with any HTTP request for the video.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "hairstyle");
        // A progressive source handles single-file media such as MP4, not adaptive streams.
        MediaSource mediaSource = new ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(videoUri);
        // Preparing starts buffering, while setPlayWhenReady(false) keeps the player paused until
        // the user presses play.
        player.prepare(mediaSource);
        player.setPlayWhenReady(false);
        
        shareView.setOnClickListener(new ImageShareClickListener(this, videoPath, "video/*"));
        
        deleteView.setOnClickListener(new ImageDeleteClickListener(this, videoPath));
    }
    
    /**
     * stop(false) halts playback and frees its resources while keeping the current media and
     * position. onResume prepares the player again so that it can play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.stop(false);
    }

    /**
     * player cannot be null here, because onCreate always builds it before the first onResume.
     * prepare() reloads the media source given in onCreate after onPause has stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        player.prepare();
    }
    
    /**
     * Opens the promo page in a Custom Tab restricted to one browser package.
     * FLAG_ACTIVITY_NEW_TASK is needed because the tab is started from the application context.
     */
    public void qurekaads() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }
}
