/*
 * Shows the main menu layout and binds each of its buttons to the screen it opens. Every Intent is
 * built once in onCreate and captured by that button's listener, so all taps on a button reuse the
 * same Intent. Only the foot button carries an extra: the cat_name value taken from Helper.
 */
package com.selsato.MehndiDesigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.acts.CreationActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.acts.HandDesignActivity;
import com.selsato.MehndiDesigns.acts.MoreCategoryActivity;
import com.selsato.MehndiDesigns.acts.MycreationActivity;
import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.acts.TutorialGallery;
import com.selsato.MehndiDesigns.acts.VideosActivity;
import com.selsato.MehndiDesigns.common.Helper;

/**
 * The hub the start screen opens: one button for each section.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btn_hand, new Intent(this, HandDesignActivity.class));
        open(R.id.btn_foot, new Intent(this, FootDesignsActivity.class).putExtra("cat_name", Helper.foot_design));
        open(R.id.btn_category, new Intent(this, CategoryActivity.class));
        open(R.id.btn_more_category, new Intent(this, MoreCategoryActivity.class));
        open(R.id.btn_tutorial, new Intent(this, Tutorial.class));
        open(R.id.btn_tutorial_gallery, new Intent(this, TutorialGallery.class));
        open(R.id.btn_videos, new Intent(this, VideosActivity.class));
        open(R.id.btn_creation, new Intent(this, CreationActivity.class));
        open(R.id.btn_mycreation, new Intent(this, MycreationActivity.class));
    }

    /**
     * Each id must exist in activity_main. Otherwise findViewById returns null and setting the
     * listener throws while the screen is being created.
     */
    public void open(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
