/*
 * Shows the image files found in one asset folder, named by the "cat_name" extra, as a two-column
 * grid. Each file is marked as favourite or not by comparing its name against the names
 * DatabaseHelper.getList returns for that category. onCreate inflates the layout, starts the
 * remote listeners for the tappable web-page area and for the banner, sets up the header and
 * builds the grid; taps on the favourites area go to HandFavListener. The static refresh flag,
 * when set elsewhere, makes the next onResume rebuild the grid so favourite marks stay current.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.ImagesAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DetailBackListener;
import unnamed.HandFavListener;

public class FootDesignsActivity extends AppCompatActivity {
    /**
     * Collects the remote subscriptions this screen opens.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Asset file names of the current category, rebuilt from scratch by each loadImages call.
     */
    public ArrayList<String> imageNames;
    public ArrayList<ImagesModel> imageModels;
    /**
     * Names saved as favourites for the category, replaced by the database result on each load.
     */
    public ArrayList<String> favouriteNames = new ArrayList<>();
    /**
     * Static and shared across instances; setting it true makes the next onResume here clear it
     * and reload once.
     */
    public static boolean refresh = false;
    public DatabaseHelper databaseHelper;
    public Intent intent;
    /**
     * Comes from the "cat_name" extra and stays null when the intent or the extra is missing; it
     * is the folder and key used by every reload.
     */
    public String category;
    public LinearLayout favLayout;

    /**
     * Assigned only by the "mob" branch; the other branches use a local of the same name.
     */
    public RelativeLayout adContainer;
    public com.google.android.gms.ads.AdView googleAdView;

    public com.facebook.ads.AdView facebookAdView;
    public String adUnitId;



    /**
     * Reads a remote value of the form "network:unitId" and attaches one banner for that network
     * to adMobView. The listener stays registered until the screen is destroyed, and every change
     * replaces the view.
     */
    public void BannerLoadads() {



        // The callback finds adMobView again on each change, so it relies on setContentView having
        // run in onCreate.
        listeners.add(new Firebase(adsimp.ComomanAdaptivebanner), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String string =snapshot.getValue(String.class);

                // "fb:123" gives ["fb", "123"]. An absent value, or one with no colon, adds no
                // banner, and extra colons are ignored beyond the second piece.
                String[] arrayString = string == null ? new String[0] : string.split("\\:");

                // split removes trailing empty strings, so "mob:" with nothing after the colon
                // also gives a single element and is skipped.
                if (arrayString.length>1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = arrayString[1];
                    if (arrayString[0].equals("fb"))
                    {

                        facebookAdView = new com.facebook.ads.AdView(FootDesignsActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(facebookAdView);
                        facebookAdView.loadAd();
                    }
                    else if (arrayString[0].equals("mob"))
                    {
                        adContainer = findViewById(R.id.adMobView);
                        // Made with the application context, unlike the two other banner types.
                        googleAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        googleAdView.setAdUnitId(adUnitId);
                        adContainer.addView(googleAdView);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float density = displayMetrics.density;
                        int adWidthPixels = displayMetrics.widthPixels;
                        // Dividing the pixel width by density gives dp, truncated by the cast: 720
                        // px at density 2.0 gives 360.
                        int adWidth = (int) (adWidthPixels / density);

                        com.google.android.gms.ads.AdSize adSize =
                                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FootDesignsActivity.this, adWidth);

                        googleAdView.setAdSize(adSize);
                        googleAdView.loadAd(adRequest);

                    }
                    else
                    {

                        // Every prefix other than "fb" and "mob" reaches this branch, so "other:7"
                        // loads a MoPub banner with unit "7"; it starts loading before it is added
                        // to the container.
                        MoPubView moPubBannerView = new MoPubView(FootDesignsActivity.this);
                        moPubBannerView.setAdUnitId(adUnitId);
                        moPubBannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        moPubBannerView.loadAd();

                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(moPubBannerView);
                    }

                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });




    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_foot_designs);
        context = FootDesignsActivity.this;

        RelativeLayout adsClick = findViewById(R.id.adsclick);
        listeners.add(new Firebase(adsimp.qureka), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String status = snapshot.getValue(String.class);
                // Only an exact "on" shows the area; null or any other text hides it, and this is
                // re-evaluated on every remote change.
                if ("on".equals(status))
                    adsClick.setVisibility(View.VISIBLE);
                else
                    adsClick.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaads();
            }
        });

        // Called after setContentView because its callback looks up adMobView.
        BannerLoadads();

        // loadImages needs this for the favourites lookup, so it must be created before that call
        // below.
        databaseHelper = new DatabaseHelper(context);

        View view = findViewById(R.id.headerLayout);
        TextView headerText = view.findViewById(R.id.txt_header);
        ImageView backImage = view.findViewById(R.id.iv_back);

        headerText.setText(context.getString(R.string.foot));

        backImage.setOnClickListener(new DetailBackListener(this));

        intent = getIntent();
        // Without an intent or the extra, category stays null and is passed on as is.
        if (intent != null)
            category = intent.getStringExtra("cat_name");

        recyclerView = findViewById(R.id.foot_grid);
        favLayout = findViewById(R.id.li_fav);

        loadImages(category);

        favLayout.setOnClickListener(new HandFavListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            loadImages(category);
        }
    }

    /**
     * Rebuilds the models and the adapter from scratch. The parameter only names the asset folder
     * to list, while the favourites lookup and each model use the category field. Every call here
     * passes that field, so the two agree.
     */
    public final void loadImages(String category) {
        imageModels = new ArrayList<>();
        try {
            imageNames = new ArrayList<>();
            imageNames.clear();

            // If listing throws, the catch leaves imageNames empty, so the grid ends up with no
            // items instead of failing.
            String[] list = context.getAssets().list(category);
            if (list != null)
                imageNames.addAll(Arrays.asList(list));
            Log.e("::::list", "-" + imageNames);
        } catch (IOException e) {
            e.printStackTrace();
        }

        favouriteNames = databaseHelper.getList(this.category);

        // The flags are the strings "true" and "false": with assets ["a.png", "b.png"] and
        // favourites ["b.png"], a becomes "false" and b becomes "true".
        for (int i = 0; i < imageNames.size(); i++) {
            if (favouriteNames.contains(imageNames.get(i))) {
                imageModels.add(new ImagesModel(imageNames.get(i), "true", this.category));
            } else {
                imageModels.add(new ImagesModel(imageNames.get(i), "false", this.category));
            }
        }

        // A new two-column layout manager and adapter are installed on every load.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        ImagesAdapter imagesAdapter = new ImagesAdapter(context, imageModels);
        recyclerView.setAdapter(imagesAdapter);
        imagesAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a fixed page in a custom tab coloured purple_200 and pinned to the Chrome package;
     * FLAG_ACTIVITY_NEW_TASK is required because the launch uses the application context.
     */
    public void qurekaads()
    {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));

    }
}
