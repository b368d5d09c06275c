/*
 * Displays the privacy layout and, on Back, restarts the start screen before closing itself.
 */
package com.selsato.MehndiDesigns;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy text. The start screen finishes when it opens this one, so Back starts
 * it again.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }

    @Override
    public void onBackPressed() {
        // The start screen is launched first, and then super.onBackPressed finishes this one.
        startActivity(new Intent(this, StartActivity.class));
        super.onBackPressed();
    }
}
