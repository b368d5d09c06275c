/*
 * Lists tutorial entries in a RecyclerView filled from a remote data reference, with a header back
 * button and a remotely switched promo layout. onCreate registers two remote listeners through the
 * shared listeners object: one sets the promo layout's visibility, and a TutorialDataListener
 * given this activity handles the tutorial data. Taps on the list go through
 * RecyclerItemClickListener to a TutorialItemClickListener, which is also given the activity, so
 * both helpers can reach its public tutorialModels list and categoryRecycler field. Pressing Back
 * always leads to MainActivity.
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
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.MainActivity;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RecyclerItemClickListener;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.TutorialModal;

import java.util.ArrayList;

import unnamed.DetailBackListener;
import unnamed.TutorialDataListener;
import unnamed.TutorialItemClickListener;

public class Tutorial extends AppCompatActivity{
    public RemoteListeners listeners = new RemoteListeners(this);
    public RecyclerView categoryRecycler;
    public Context context;

    /**
     * Public, so the listener objects that receive this activity can reach it; cleared in onCreate
     * before the data listener is registered.
     */
    public ArrayList<TutorialModal> tutorialModels = new ArrayList<>();

    
    /**
     * MainActivity is started before this screen finishes, so Back lands on the home screen
     * whichever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Tutorial.this, MainActivity.class));
        super.onBackPressed();
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = Tutorial.this;
        RelativeLayout adsClickLayout = findViewById(R.id.adsclick);
        Firebase qurekaRef = new Firebase(adsimp.qureka);
        listeners.add(qurekaRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only the exact string "on" shows the promo layout; null or any other value hides
                // it.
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
        new DatabaseHelper(context);
        View header = findViewById(R.id.headerLayout);
        TextView tvHeader = header.findViewById(R.id.txt_header);
        ImageView backImg = header.findViewById(R.id.iv_back);
        tvHeader.setText(context.getString(R.string.mehnditutorial));
        backImg.setOnClickListener(new DetailBackListener(this));
        categoryRecycler = findViewById(R.id.recyc_category);
        // The list is emptied before the remote listener is attached, so the screen starts with no
        // entries.
        tutorialModels.clear();
        Firebase reff = new Firebase(adsimp.getTutorial);

        // The listener stays attached until the screen is destroyed and is called again on every
        // change under this reference.
        listeners.add(reff, new TutorialDataListener(this));

        // RecyclerItemClickListener turns touches on the list into click events and passes them to
        // TutorialItemClickListener.
        categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, categoryRecycler, new TutorialItemClickListener(this)));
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
