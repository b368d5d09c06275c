/*
 * Shows a full-screen page with a titled header, a pager of two tabs (images, then videos) and a
 * promotional button. onCreate adds the two tabs first and then gives CreationTabAdapter their
 * count, so pages and tabs line up. It also links the pager and the tab strip so that moving
 * either one moves the other. A Firebase value listener shows or hides the button, and a tap calls
 * qurekaads, which opens a fixed web page in a Custom Tab.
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
import com.selsato.MehndiDesigns.adapter.CreationTabAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.google.android.material.tabs.TabLayout;

public class CreationActivity extends AppCompatActivity {
    /**
     * Holds the Firebase value listeners this screen registers. It is built with the activity
     * during field initialization, before onCreate runs.
     */
    public RemoteListeners listeners = new RemoteListeners(this);

    public Context context;

    public TabLayout tabLayout;
    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        final RelativeLayout adsLayout = findViewById(R.id.adsclick);
        // The listener stays registered until the screen is destroyed, so the button follows every
        // later change of the remote flag, not only the first value. Any value other than "on"
        // hides it.
        listeners.add(new Firebase(adsimp.qureka), new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String s = dataSnapshot.getValue(String.class);

                // Calling equals on the literal keeps a missing value, which arrives as null, in
                // the hiding branch instead of throwing.
                if ("on".equals(s)) {
                    adsLayout.setVisibility(View.VISIBLE);
                } else {
                    adsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();

            }
        });

        View headerLayout = findViewById(R.id.headerLayout);

        TextView txt_header = headerLayout.findViewById(R.id.txt_header);
        ImageView iv_back = headerLayout.findViewById(R.id.iv_back);

        // The title is read from resources through context, so context must be assigned before
        // this line.
        txt_header.setText(context.getString(R.string.creation));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this screen and starts nothing else.
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.tab_viewpager);

        // Both tabs are added before the adapter is built, so getTabCount returns 2 when it is
        // passed below. A tab added after that call would not be counted.
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.viewImage)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.viewVideos)));

        final CreationTabAdapter adapter = new CreationTabAdapter(getSupportFragmentManager(), context, tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // Swiping updates the selected tab through this listener, and the tab listener below turns
        // the pager, so both stay on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal page indices: selecting the second tab, position 1, shows
                // page 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Opens the fixed promotional page in a Custom Tab with a purple_200 toolbar, aimed at one
     * browser package. It launches from the application context rather than the activity, so
     * FLAG_ACTIVITY_NEW_TASK is set, as Android requires when an activity is started from a
     * non-activity context.
     */
    public void qurekaads() {
        String url = "https://605.live.qureka.com/";

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(url));

    }

}
