/*
 * Builds one row for each category name in Helper.hand_list. Each row holds the images from the
 * asset folder named after that category with its spaces removed, and each image is flagged as
 * favourite when DatabaseHelper.getList for that folder contains its file name. The rows go to
 * HandAdapter in a two-column grid. onCreate inflates the layout, starts the banner and
 * web-page-area listeners, sets up the header and swipe-to-refresh, then calls loadHands once. A
 * swipe rebuilds every row, but only while a network is reported; onResume reloads nothing, so
 * favourite marks change here only on a refresh.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.HandAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.HandModel;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DetailBackListener;
import unnamed.HandFavListener;

public class HandDesignActivity extends AppCompatActivity {
    /**
     * Collects the remote subscriptions this screen opens.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public RecyclerView recyclerView;
    public HandAdapter adapter;
    public com.google.android.gms.ads.AdView googleAdView;
    public Context context;
    /**
     * Set from Helper.hand_list on each load; its order is the row order.
     */
    public String[] handCategories;
    /**
     * loadHands only appends to this list, so it must be cleared before a second load or every
     * category would appear twice; refreshing does that.
     */
    public ArrayList<HandModel> hands = new ArrayList<>();
    public DatabaseHelper databaseHelper;
    public SwipeRefreshLayout swipeLayout;
    
    public com.facebook.ads.AdView facebookAdView;
    public String adUnitId;

    /**
     * Only the "mob" branch assigns this field; the others declare a local with the same name.
     */
    public RelativeLayout adContainer;

    /**
     * Reads a remote "network:unitId" value and attaches one banner to adMobView. The listener
     * stays registered until the screen is destroyed, and every change of the value replaces the
     * view.
     */
    public void BannerLoadads() {



        // Each callback looks up adMobView afresh, which requires setContentView to have run.
        listeners.add(new Firebase(adsimp.ComomanAdaptivebanner), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String string =snapshot.getValue(String.class);

                // "mob:123" gives ["mob", "123"]. An absent value, or one without a colon, adds
                // nothing, and only the second piece is used as the unit id.
                String[] arrayString = string == null ? new String[0] : string.split("\\:");

                // split drops trailing empty strings, so "fb:" with no unit also yields one
                // element and is skipped.
                if (arrayString.length>1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = arrayString[1];
                    if (arrayString[0].equals("fb"))
                    {

                        facebookAdView = new com.facebook.ads.AdView(HandDesignActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(facebookAdView);
                        facebookAdView.loadAd();
                    }
                    else if (arrayString[0].equals("mob"))
                    {
                        adContainer = findViewById(R.id.adMobView);
                        // Uses the application context, unlike the Facebook and MoPub banners.
                        googleAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        googleAdView.setAdUnitId(adUnitId);
                        adContainer.addView(googleAdView);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float density = displayMetrics.density;
                        int adWidthPixels = displayMetrics.widthPixels;
                        // Converts pixels to dp and truncates: 1440 px at density 3.5 gives 411.4,
                        // so 411.
                        int adWidth = (int) (adWidthPixels / density);

                        com.google.android.gms.ads.AdSize adSize =
                                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(HandDesignActivity.this, adWidth);

                        googleAdView.setAdSize(adSize);
                        googleAdView.loadAd(adRequest);

                    }
                    else
                    {

                        // Any prefix other than "fb" or "mob" goes here, so "z:9" loads a MoPub
                        // banner with unit "9"; it begins loading before it is added.
                        MoPubView moPubBannerView = new MoPubView(HandDesignActivity.this);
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
        setContentView(R.layout.activity_hand_design);
       context = HandDesignActivity.this;
       BannerLoadads();

        RelativeLayout adsClick = findViewById(R.id.adsclick);
        listeners.add(new Firebase(adsimp.qureka), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String status = snapshot.getValue(String.class);
                // Only an exact "on" shows the area; null or any other value hides it, and each
                // remote change reapplies the rule.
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

       // loadHands reads favourites through this, so it must exist before that call.
       databaseHelper = new DatabaseHelper(context);

        View view = findViewById(R.id.headerLayout);
        ImageView backImage = view.findViewById(R.id.iv_back);
        TextView headerText = view.findViewById(R.id.txt_header);

        headerText.setText(context.getString(R.string.hand));

        backImage.setOnClickListener(new DetailBackListener(this));


        recyclerView = findViewById(R.id.recyc_hand);
        swipeLayout = findViewById(R.id.swipeHandLayout);
        LinearLayout favLayout = findViewById(R.id.li_fav);

        // A pull gesture runs refreshing.
        swipeLayout.setOnRefreshListener(this::refreshing);

        recyclerView.setHasFixedSize(false);
        recyclerView.hasFixedSize();
        recyclerView.clearOnScrollListeners();
        // loadHands replaces this linear layout with a two-column grid on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        loadHands();

        favLayout.setOnClickListener(new HandFavListener(this));
    }

    /**
     * For each category it lists the asset folder, fetches the favourite names for that folder and
     * wraps the flagged images in a HandModel, which it appends to hands. It then installs a new
     * adapter and grid and stops the refresh spinner, which also happens on the first load.
     */
    public final void loadHands() {
        handCategories = Helper.hand_list;

        for (int i = 0; i < handCategories.length; i++) {
            HandModel handModel = new HandModel();
            handModel.setCat_name(handCategories[i]);

            ArrayList<ImagesModel> imageModels = new ArrayList<>();
            try {
                // The folder name and favourites key drop every space, so a category "Back Hand"
                // is read from the folder "BackHand".
                String handimgName = handCategories[i].replace(" ", "");

                ArrayList<String> list = new ArrayList<>();
                String[] assetNames;
                // file names inside the asset folder of this category
                assetNames = context.getAssets().list(handimgName);
                if (assetNames != null) {
                    list.addAll(Arrays.asList(assetNames));
                }
                Log.e("::::list" + i, "-" + list);

                ArrayList<String> favNames = databaseHelper.getList(handimgName);

                ArrayList<ImagesModel> imgList = new ArrayList<>();

                // With files ["a.png", "b.png"] and favourites ["a.png"], a is flagged "true" and
                // b "false"; the flags are strings.
                for (int j = 0; j < list.size(); j++) {
                    if (favNames.contains(list.get(j))) {
                        imgList.add(new ImagesModel(list.get(j), "true", handimgName));
                    } else {
                        imgList.add(new ImagesModel(list.get(j), "false", handimgName));
                    }
                }

                imageModels.addAll(imgList);

            } catch (IOException e) {
                // When listing fails the category is still added below, with an empty image list.
                e.printStackTrace();
            }
            handModel.setList(imageModels);
            hands.add(handModel);
        }

        adapter = new HandAdapter(context, hands);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.hasFixedSize();
        recyclerView.setHasFixedSize(false);
        recyclerView.clearOnScrollListeners();
        recyclerView.isNestedScrollingEnabled();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Stops the spinner that refreshing turned on.
        swipeLayout.setRefreshing(false);
    }

    /**
     * This screen has no refresh flag, so returning to it keeps the existing rows.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens a fixed page in a custom tab coloured purple_200 and bound to the Chrome package; the
     * new-task flag is required because the launch uses the application context.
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

    /**
     * Rebuilds all rows only when Helper.isNetworkConnected reports a connection, clearing hands
     * first so loadHands does not duplicate them. Otherwise it stops the spinner, shows a toast
     * and leaves the current rows in place.
     */
    public void refreshing() {
        if (Helper.isNetworkConnected(context)) {
            hands.clear();
            swipeLayout.setRefreshing(true);
            loadHands();
        } else {
            swipeLayout.setRefreshing(false);
            Helper.showToast(context, "no network found");
        }
    }
}
