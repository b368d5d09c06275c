/*
 * Shows the images under one category of the Firebase Realtime Database in a two-column grid,
 * reusing the all-category layout, with a banner chosen remotely and a promotion button switched
 * remotely. onCreate takes the category from the "CATEGORY" intent extra, derives title from it,
 * builds imagesRef and wires the header, grid and pull-to-refresh. onResume and each pull call
 * refreshing, which clears imagesList and hands it, with the grid and refresh layout, to
 * AllCategoryRefreshListener for one read. The banner and button values are watched through
 * listeners, so their callbacks may run again whenever the values change.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

import unnamed.AllCategoryFavClickListener;
import unnamed.DetailBackListener;
import unnamed.AllCategoryRefreshListener;

public class AllDesignCateActivity extends AppCompatActivity {
    /**
     * Holds the remote-value listeners added by BannerLoadads and onCreate, built for this
     * activity.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;
    public RecyclerView recyclerView;
    public DatabaseHelper databaseHelper;
    public AdView fbAdView;

    public RelativeLayout adMobLayout;
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Unit id from the second field of the banner value, shared by all three network branches.
     */
    public String adUnitId;

    public SwipeRefreshLayout swipeRefreshLayout;

    public DatabaseReference imagesRef;

    /**
     * Final, so the list object handed to each AllCategoryRefreshListener stays the activity's own
     * list; refreshing only clears it and never replaces it.
     */
    public final ArrayList<ImagesModel> imagesList = new ArrayList<>();

    public String category;

    /**
     * The part of category before the first "Mehndi", set in onCreate.
     */
    public String title;

    /**
     * Re-creates the banner in the adMobView container whenever the remote banner value arrives.
     * The text before the first ':' names the network and the text after it is the unit id, so
     * "fb:123" builds an Audience Network banner for unit "123".
     */
    public void BannerLoadads() {
        Firebase firebase = new Firebase(adsimp.ComomanAdaptivebanner);
        listeners.add(firebase, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String data = dataSnapshot.getValue(String.class);
                // An absent value, or one without ':', loads no banner. Extra ':' parts after the
                // second field are ignored.
                String[] separated = data == null ? new String[0] : data.split("\\:");
                if (separated.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = separated[1];

                    // Exact, case-sensitive match; "Fb" would not take this branch.
                    if (separated[0].equals("fb")) {
                        fbAdView = new AdView(AllDesignCateActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout adContainer = findViewById(R.id.adMobView);

                        // Add the ad view to your activity layout
                        adContainer.addView(fbAdView);

                        // Request an ad
                        fbAdView.loadAd();
                    } else if (separated[0].equals("mob")) {
                        adMobLayout = findViewById(R.id.adMobView);
                        adMobView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        adMobView.setAdUnitId(adUnitId);
                        adMobLayout.addView(adMobView);

                        //load ad
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float widthPixels = outMetrics.widthPixels;
                        float density = outMetrics.density;

                        // Converts pixels to dp for the adaptive size: 1440 pixels at density 3.5
                        // gives 411.43, which the cast turns into 411.
                        int adWidth = (int) (widthPixels / density);

                        // The SDK returns an anchored banner size whose height suits this width in
                        // the current orientation.
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize
                                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(AllDesignCateActivity.this, adWidth);

                        // The size is set before the load call, because the AdMob banner needs it
                        // before loading.
                        adMobView.setAdSize(adSize);
                        adMobView.loadAd(adRequest);
                    } else {
                        // Reached for every first field other than exactly "fb" or "mob", and
                        // gives a 50dp MoPub banner.
                        MoPubView moPubView = new MoPubView(AllDesignCateActivity.this);
                        moPubView.setAdUnitId(adUnitId);
                        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        moPubView.loadAd();
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(moPubView);
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Applies the fullscreen flag before inflating activity_all_category, the same layout
     * AllCategoryActivity uses, then registers the button and banner listeners and binds the
     * views. The spinner is turned on here, and the first read happens in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_category);

        RelativeLayout adsClickLayout = findViewById(R.id.adsclick);
        Firebase qurekaRef = new Firebase(adsimp.qureka);
        listeners.add(qurekaRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String Data = snapshot.getValue(String.class);
                // The button is visible only while the value is exactly "on"; null or any other
                // text hides it.
                if ("on".equals(Data)) {
                    adsClickLayout.setVisibility(View.VISIBLE);
                } else {
                    adsClickLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(FirebaseError error) {

            }
        });

        adsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });

        // Assigned before DatabaseHelper and refreshing use it.
        context = AllDesignCateActivity.this;

        BannerLoadads();

        databaseHelper = new DatabaseHelper(context);

        View includedLayout = findViewById(R.id.headerLayout);
        TextView headerTv = includedLayout.findViewById(R.id.txt_header);
        ImageView backIv = includedLayout.findViewById(R.id.iv_back);

        backIv.setOnClickListener(new DetailBackListener(this));
        // A local variable here; category is left null when the intent has no "CATEGORY" extra.
        Intent intent = getIntent();
        if (intent != null)
            category = intent.getStringExtra("CATEGORY");

        headerTv.setText(category);

        recyclerView = findViewById(R.id.recyc_cate_hand);
        swipeRefreshLayout = findViewById(R.id.swipeHandCateLayout);
        LinearLayout favLayout = findViewById(R.id.li_fav);
        swipeRefreshLayout.setRefreshing(true);
        // A pull runs refreshing, the same path onResume takes.
        swipeRefreshLayout.setOnRefreshListener(this::refreshing);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));

        // Points at the path Images/<category>.
        imagesRef = FirebaseDatabase.getInstance().getReference("Images").child(category);

        // split treats "Mehndi" as a pattern with no special characters, and [0] keeps everything
        // before its first match: "Arabic Mehndi Designs" gives "Arabic ", and a category without
        // "Mehndi" is kept whole.
        String Categoryname = category.split("Mehndi")[0];
        title = Categoryname;

        favLayout.setOnClickListener(new AllCategoryFavClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground, including the first one after onCreate, reads the grid
        // again.
        refreshing();
    }

    /**
     * Opens the promotion page in a Custom Tab tinted purple_200 and pinned to Chrome. The
     * new-task flag is required because the tab starts from the application context, not the
     * activity.
     */
    public void qurekaads() {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }

    /**
     * With no network it stops the spinner and shows a toast, leaving the current grid. Otherwise
     * it empties imagesList, shows the spinner and issues a single read of imagesRef through
     * AllCategoryRefreshListener, which receives the list, grid and refresh layout.
     */
    public void refreshing() {
        if (Helper.isNetworkConnected(context)) {
            imagesList.clear();
            swipeRefreshLayout.setRefreshing(true);
            imagesRef.addListenerForSingleValueEvent(new AllCategoryRefreshListener(context, category, imagesList, recyclerView, swipeRefreshLayout));
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Helper.showToast(context, "no network found");
        }
    }
}
