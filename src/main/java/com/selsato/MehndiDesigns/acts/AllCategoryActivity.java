/*
 * Shows the images stored under one category of the Firebase Realtime Database in a two-column
 * grid, with a banner ad chosen remotely and a promotion button whose visibility is switched
 * remotely. onCreate reads the category from the launching intent's "CATEGORY" extra, wires the
 * header, grid and pull-to-refresh, and builds imagesRef from it. onResume then calls refreshing,
 * which clears imagesList and hands the list, grid and refresh layout to
 * AllCategoryRefreshListener for one read. The two remote values are watched through listeners,
 * whose callbacks can fire again each time a value changes.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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

public class AllCategoryActivity extends AppCompatActivity {
    /**
     * Collects the remote-value listeners added by BannerLoadads and onCreate; it is tied to this
     * activity when it is built.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;
    public RecyclerView recyclerView;
    public DatabaseHelper databaseHelper;
    public AdView fbAdView;

    public RelativeLayout adMobLayout;
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Unit id from the second ':'-separated field of the banner value, used by whichever network
     * branch runs.
     */
    public String adUnitId;

    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout favLayout;

    public DatabaseReference imagesRef;
    /**
     * Filled by the refresh listener; refreshing clears it before each online read so that items
     * from an earlier read are not kept beside the new ones.
     */
    public ArrayList<ImagesModel> imagesList = new ArrayList<>();

    public String category;
    public Intent intent;

    /**
     * Watches the banner value and rebuilds the banner inside the adMobView container each time
     * the value arrives. The value has the form "<network>:<unit id>", so "mob:abc" gives an AdMob
     * adaptive banner for unit "abc".
     */
    public void BannerLoadads() {
        Firebase firebase = new Firebase(adsimp.ComomanAdaptivebanner);
        listeners.add(firebase, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String data = dataSnapshot.getValue(String.class);
                // An absent value, or one with no ':', gives no more than one element, so no banner
                // loads. With more than one ':', only the text between the first and second is used
                // as the unit id.
                String[] separated = data == null ? new String[0] : data.split("\\:");
                if (separated.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = separated[1];

                    // The match is exact and case-sensitive, so only "fb" selects a fixed 50dp
                    // Audience Network banner.
                    if (separated[0].equals("fb")) {
                        fbAdView = new AdView(AllCategoryActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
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

                        // Adaptive banners take a width in dp, so the pixel width is divided by
                        // density: 1080 pixels at density 3.0 gives 360, and the cast drops any
                        // fraction.
                        int adWidth = (int) (widthPixels / density);

                        // The SDK picks the anchored banner height that fits this width in the
                        // current orientation.
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize
                                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(AllCategoryActivity.this, adWidth);

                        // Size and unit id are both set before loadAd, which the AdMob banner
                        // needs before it can load.
                        adMobView.setAdSize(adSize);
                        adMobView.loadAd(adRequest);
                    } else {
                        // Any first field other than exactly "fb" or "mob", such as "FB" or
                        // "mopub", ends up here as a 50dp MoPub banner.
                        MoPubView moPubView = new MoPubView(AllCategoryActivity.this);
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
     * Sets the fullscreen flag before inflating the layout, registers the two remote listeners,
     * then binds the views. The refresh spinner is switched on here, but the grid is filled later
     * by onResume. imagesRef is built from category, so the launching intent has to carry the
     * "CATEGORY" extra.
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
                // Only the exact text "on" shows the button; a missing value, other text or "ON"
                // hides it, and each later change of the value toggles it again.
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


        // A tap opens the promotion page through qurekaads.
        adsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });
        // context must be set before DatabaseHelper is built below and before refreshing uses it
        // from onResume.
        context = AllCategoryActivity.this;

        BannerLoadads();

        databaseHelper = new DatabaseHelper(context);

        View includedLayout = findViewById(R.id.headerLayout);
        TextView headerTv = includedLayout.findViewById(R.id.txt_header);
        ImageView backIv = includedLayout.findViewById(R.id.iv_back);

        backIv.setOnClickListener(new DetailBackListener(this));
        // Kept in a field; category stays null when the extra is missing.
        intent = getIntent();
        if (intent != null)
            category = intent.getStringExtra("CATEGORY");

        headerTv.setText(category);

        recyclerView = findViewById(R.id.recyc_cate_hand);
        swipeRefreshLayout = findViewById(R.id.swipeHandCateLayout);
        favLayout = findViewById(R.id.li_fav);
        // The spinner shows at once, covering the wait until the first read started by onResume.
        swipeRefreshLayout.setRefreshing(true);
        // Pull-to-refresh runs the same path as onResume.
        swipeRefreshLayout.setOnRefreshListener(this::refreshing);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, in normal order.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));

        // Reads from the path Images/<category>, for example Images/Arabic for the category
        // "Arabic".
        imagesRef = FirebaseDatabase.getInstance().getReference("Images").child(category);

        favLayout.setOnClickListener(new AllCategoryFavClickListener(this));

    }

    /**
     * Runs on every return to the foreground, including right after onCreate, so the grid is read
     * again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshing();
    }

    /**
     * Opens the promotion page in a Custom Tab with a purple_200 toolbar.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void qurekaads() {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        // The tab is pinned to the Chrome package. FLAG_ACTIVITY_NEW_TASK is needed because the
        // launch goes through the application context instead of the activity, and setFlags
        // replaces any flags already on the intent.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }

    /**
     * Offline, it stops the spinner and shows a toast but leaves imagesList and the grid as they
     * were. Online, it clears the list, keeps the spinner on and issues one read of imagesRef,
     * handing the list, grid and refresh layout to AllCategoryRefreshListener.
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
