/*
 * Shows a full-screen pager over a video list passed in the "video_array" parcelable extra, opened
 * at the "position" extra. Like the image screen, it shows or hides a promo layout from a remote
 * value and opens a fixed external page when the layout is tapped. Pressing back starts
 * VideosActivity and finishes this screen.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.VideoFrgAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.VideoModel;

import java.util.ArrayList;

import unnamed.DetailBackListener;

public class ViewVideosActivity extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);

    public Context context;
    public int position;
    public ViewPager viewPager;
    public ArrayList<VideoModel> videoList;
    public Intent intent;
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, VideosActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_videos);


        RelativeLayout qurekaLayout = findViewById(R.id.adsclick);

        // The read stays attached, so the layout follows every change. Only the exact value "on"
        // shows it; null or any other value hides it.
        listeners.add(new Firebase(adsimp.qureka), new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                if ("on".equals(value)){
                    qurekaLayout.setVisibility(View.VISIBLE);
                }else {
                    qurekaLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });

        qurekaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });


        context = this;

        View headerLayout = findViewById(R.id.headerLayout);
        TextView txt_header = headerLayout.findViewById(R.id.txt_header);
        txt_header.setText(context.getString(R.string.viewVideos));

        ImageView back = headerLayout.findViewById(R.id.iv_back);
        back.setOnClickListener(new DetailBackListener(ViewVideosActivity.this));

        intent = getIntent();

        if (intent != null) {
            // When the extras are absent, position falls back to 0 and videoList stays null.
            position = intent.getIntExtra("position", 0);
            videoList = intent.getParcelableArrayListExtra("video_array");
        }

        viewPager = findViewById(R.id.pager_video);
        // The adapter receives videoList exactly as read, which is still null when the intent
        // carried no list.
        VideoFrgAdapter frgAdapter = new VideoFrgAdapter(getSupportFragmentManager(), context, videoList);
        viewPager.setAdapter(frgAdapter);
        viewPager.setCurrentItem(position);
        frgAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the same fixed page in a Custom Tab. It needs FLAG_ACTIVITY_NEW_TASK because it is
     * launched from the application context.
     */
    public void qurekaads(){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }

}
