/*
 * Lists the files in the app's picture folder as a two-column grid, and pull-to-refresh reruns the
 * same background scan. A remote Firebase value toggles a banner that opens a web page in a custom
 * tab. A second remote value, of the form "network:unit id", chooses which of three interstitial
 * loaders runs. On back the activity opens the start screen, shows the first ready interstitial in
 * a fixed order with Chartboost as the fallback, and finishes. The scan runs in an AsyncTask whose
 * pre and post steps update the views on the UI thread.
 */
package com.selsato.MehndiDesigns.acts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chartboost.sdk.Chartboost;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.StartActivity;
import com.selsato.MehndiDesigns.adapter.ImageCreationAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.CreationModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.DetailBackListener;
import unnamed.InterstitialFullScreenCallback;

public class MycreationActivity extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);
    public TextView emptyTextView;
    /**
     * Replaced by the task's result list rather than filled in place, so any adapter holding the
     * old list is swapped out in onPostExecute.
     */
    public ArrayList<CreationModel> creations = new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each ad field is set only by its own loader, which the remote value chooses; onBackPressed
     * tries the Google ad, then MoPub, then Facebook.
     */
    public MoPubInterstitial moPubInterstitial;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Holds the text after the first colon of the remote value and is assigned before any loader
     * runs, since all three read it.
     */
    public String adUnitId;




    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        RelativeLayout adsClick=findViewById(R.id.adsclick);
        // The remote flag decides whether the ad banner is shown
        Firebase refrence=new Firebase(adsimp.qureka);
        listeners.add(refrence, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String checkoffon=dataSnapshot.getValue(String.class);
                // Only the exact string "on" shows the banner; null or any other value hides it.
                if("on".equals(checkoffon)){
                    adsClick.setVisibility(View.VISIBLE);
                }
                else {
                    adsClick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });
        // Registering the ad listener before the views are set up lets the interstitial start
        // loading while the first scan runs.
        loadInterstitialAds();
        View headerLayout = findViewById(R.id.headerLayout);
        TextView txtHeader = headerLayout.findViewById(R.id.txt_header);

        txtHeader.setText(getString(R.string.creation));

        ImageView ivBack = headerLayout.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new DetailBackListener(this));

        recyclerView = findViewById(R.id.recyc_img_create);
        emptyTextView = findViewById(R.id.txt_no_data);
        swipeRefreshLayout = findViewById(R.id.refreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Each refresh creates a new task because an AsyncTask instance can be executed
                // only once.
                new LoadCreationsTask().execute();

            }
        });

        // The first scan runs the same task as a swipe, so the refresh spinner also shows on first
        // open.
        new LoadCreationsTask().execute();
    }

    /**
     * Builds a Facebook interstitial for adUnitId and loads it with a listener whose callbacks are
     * all empty, so readiness is checked later through isAdLoaded in onBackPressed.
     */
    public void Funinterstitial() {
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, adUnitId);
        facebookInterstitialAd.loadAd();
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        };
        facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * The MoPub listener reacts to no events, so onBackPressed polls isReady instead of the ad
     * being shown on load.
     */
    public  void Mopubinterstitial()
    {
        moPubInterstitial = new MoPubInterstitial(this, adUnitId);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {

            }
        });
        moPubInterstitial.load();
    }
    /**
     * Requests a Google Mobile Ads interstitial carrying a MoPub extras bundle, after setting the
     * global request configuration for the listed test devices.
     */
    public  void  load() {

        Bundle extrasBundle = new MoPubAdapter.BundleBuilder()
                .build();
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(MoPubAdapter.class, extrasBundle)
                .build();
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("559BC6AA7C6AB6318393512177CB0840", "3E1EAE11BE757ECE235341E4CB28B166"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {


                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, so the outer activity is named
                        // to store the loaded ad; a failed load leaves the field null and
                        // back-press falls through to the other networks.
                        MycreationActivity.this.interstitialAd = interstitialAd;
                        MycreationActivity.this.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                });

    }
    /**
     * Reads the remote ad setting and starts one loader: "fb:123" sets adUnitId to "123" and loads
     * a Facebook ad, "mob:123" loads a Google ad, and any other prefix, such as "mp:123", loads a
     * MoPub ad.
     */
    public void loadInterstitialAds() {
        Firebase ref = new Firebase(adsimp.OpenImageActivityInterstitial);
        listeners.add(ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String checkads = snapshot.getValue(String.class);
                // Value has the form "<network>:<ad unit id>"
                if (checkads != null && !checkads.isEmpty()) {
                    // A value with no colon, or with nothing after it such as "fb:", splits into
                    // one element and loads nothing; with extra colons only the second field is
                    // used, so "mob:x:y" gives unit id "x".
                    String[] separated = checkads.split("\\:");
                    if (separated.length > 1) {
                        adUnitId = separated[1];
                        if (separated[0].equals("fb")) {
                            Funinterstitial();
                        } else if (separated[0].equals("mob")) {
                            {
                                load();
                            }
                        } else {
                            Mopubinterstitial();
                        }

                    }

                }
            }

            @Override
            public void onCancelled(FirebaseError error) {

            }
        });
    }

    /**
     * Opens the start screen first, then shows an interstitial over it. A loaded Google ad is
     * shown without a further check, while MoPub and Facebook must report themselves ready. If
     * none of the three applies, Chartboost is asked to cache and show its default location.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MycreationActivity.this, StartActivity.class));
        if (interstitialAd != null) {
            interstitialAd.show(MycreationActivity.this);

        } else if (moPubInterstitial != null && moPubInterstitial.isReady()) {
            moPubInterstitial.show();

        } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();

        } else {
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");

        }
        // Finishing removes this grid, so the start screen opened above is what stays once the ad
        // closes.
        finish();
    }

    /**
     * Joins rootPath with the name of every entry in it, subfolders included, in the order
     * File.list gives; a missing folder or a null listing gives an empty list. For example, root
     * "/x" holding "a.png" yields "/x/a.png".
     */
    public static ArrayList<String> loadFiles(String rootPath) {

        ArrayList<String> thumbnails = new ArrayList<>();

        File root = new File(rootPath);


        String[] files = null;

        if (root.exists()) {
            files = root.list();
        }
        if (files != null) {
            for (String file : files) {
                String path = root.getPath() + "/" + file;
                thumbnails.add(path);
            }
        }
        return thumbnails;
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadCreationsTask extends AsyncTask<Void, Void, ArrayList<CreationModel>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the scan, so the adapter's list is emptied before new
            // results arrive, and the grid is told so.
            creations.clear();
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            // The spinner is turned on here for the first load as well as for swipes, and
            // onPostExecute turns it off.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public ArrayList<CreationModel> doInBackground(Void... voids) {


            String folderPath = "";
            // From API 30 the folder is the app-specific Pictures directory; below that it sits at
            // the root of shared external storage, and in both cases it is named after the
            // app-name string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                folderPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name);
            } else {
                folderPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
            }
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            ArrayList<CreationModel> models = new ArrayList<>();
            String folderPathCrea = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                folderPathCrea = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name);
            } else {
                folderPathCrea = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
            }
            File folder1 = new File(folderPathCrea);
            if (!folder1.exists()) {
                folder1.mkdirs();
            }

            // Each listed path becomes one model with null as its second argument, in listing
            // order.
            ArrayList<String> imgList = loadFiles(folderPathCrea);


            for (int i = 0; i < imgList.size(); i++) {

                String path = imgList.get(i);
                CreationModel model = new CreationModel(path, null);
                models.add(model);

            }
            Log.v(":::videosizeincrea", "" + models.size());
            creations = models;
            return models;
        }

        @Override
        public void onPostExecute(ArrayList<CreationModel> list) {
            super.onPostExecute(list);
            // An empty folder shows the empty-state text and hides the grid in place of building
            // an adapter.
            if (list.size() > 0) {
                creations = list;
                Log.v(":::videolissize", "" + creations.size());
                // Reverses the list in place, so the entry listed last appears first in the grid.
                Collections.reverse(creations);
                emptyTextView.setVisibility(View.GONE);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(30);
                // Every non-empty result gets a fresh two-column layout manager and adapter built
                // on the new list, replacing whatever was set before.
                recyclerView.setLayoutManager(new GridLayoutManager(MycreationActivity.this, 2));
                ImageCreationAdapter adapter = new ImageCreationAdapter(MycreationActivity.this, creations);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
            // Runs in both branches, so the spinner started in onPreExecute always stops.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Opens the same fixed page as the banner, in a Chrome custom tab launched with a new-task
     * flag from the application context.
     */
    public  void qurekaads()
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }
}
