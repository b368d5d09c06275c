/*
 * Lists videos as thumbnails in item_video_list rows, each with a like or unlike icon read from
 * the local SQLite favourites data. Like the creations list, it loads one interstitial chosen by a
 * Firebase value. The first time a row view is created after install, it seeds the database once
 * through insertEmpty_video, guarded by a "firstStart" flag in shared preferences. Each bind reads
 * the row's favourite value, writes it into the VideoModel, sets the icons and then loads the
 * thumbnail from the model's uri. Thumbnail taps go to VideoClickListener and favourite taps go to
 * FavClickListener.
 */
package com.selsato.MehndiDesigns.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.VideoModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FavClickListener;
import unnamed.InterstitialFullScreenCallback;
import unnamed.VideoClickListener;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    public Context context;
    public ArrayList<VideoModel> videos;
    /**
     * A single helper serves the adapter's lifetime, for both the first-start seed and the
     * favourite read on each bind.
     */
    public DatabaseHelper databaseHelper;
    public Activity activity;
    public RemoteListeners listeners;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public MoPubInterstitial mopubInterstitial;
    public InterstitialAd adMobInterstitial;
    public String adUnitId;

    /**
     * The activity must also be a LifecycleOwner; the cast below throws ClassCastException
     * otherwise.
     */
    public VideoListAdapter(Context mContext, ArrayList<VideoModel> videos, Activity activity) {
        this.context = mContext;
        this.videos = videos;
        databaseHelper = new DatabaseHelper(mContext);
        this.activity = activity;
        listeners = new RemoteListeners((LifecycleOwner) activity);
        loadInterstitialAds();
    }

    /**
     * Loads a Facebook interstitial for the current adUnitId; only its error callback acts, by
     * falling back to AdMob.
     */
    public void Funinterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);


        facebookInterstitial.loadAd();
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Swapped before load() so the AdMob request uses the offline unit, not the failed
                // Facebook one.
                adUnitId = adsimp.splashoffline;
                load();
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
        };

        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        facebookInterstitial.loadAd(loadAdConfig);


    }

    /**
     * MoPub counterpart: any load failure swaps in the offline unit and retries through AdMob.
     */
    public void Mopubinterstitial() {

        mopubInterstitial = new MoPubInterstitial(activity, adUnitId);
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                adUnitId = adsimp.splashoffline;
                load();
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
        mopubInterstitial.load();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Sets the global test device list, then requests an AdMob interstitial for adUnitId. The
     * loaded ad is kept with its full-screen callback; on failure the field is set to null.
     */
    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        List<String> testDeviceIds = Arrays.asList("559BC6AA7C6AB6318393512177CB0840", "3E1EAE11BE757ECE235341E4CB28B166");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                adMobInterstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                adMobInterstitial = null;
            }
        });
    }
    /**
     * Runs again on every change to the Firebase value while the listener stays registered, that
     * is until the activity is destroyed.
     */
    public void loadInterstitialAds() {
        Firebase ref = new Firebase(adsimp.ShowVideoInterstitial);
        listeners.add(ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // value has the form "<network>:<ad unit id>"
                String str_id = snapshot.getValue(String.class);
                if (str_id != null && !str_id.isEmpty()) {
                    // Example: "mob:xyz" sets adUnitId to "xyz" and calls load(). A value without
                    // a colon gives one part and starts no load.
                    String[] parts = str_id.split("\\:");
                    if (parts.length > 1) {
                        adUnitId= parts[1];
                        if (parts[0].equals("fb")) {
                            Funinterstitial();
                        } else if (parts[0].equals("mob")) {
                            load();
                        } else {
                            Mopubinterstitial();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        VideoModel currentVideo = videos.get(position);


        // Returns the rows stored for this video's id. The loop applies each row in turn, so if
        // several rows match, the last one decides both the icon and the like value kept in the
        // model.
        Cursor cursor = databaseHelper.read_all_data_video(currentVideo.getId());
        // The readable database is opened in try-with-resources, so it closes when the loop ends;
        // the cursor is closed separately in finally.
        try (SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase()) {
            while (cursor.moveToNext()) {
                String s = cursor.getString(cursor.getColumnIndex(DatabaseHelper.FAVOURITE_VIDEO));
                currentVideo.setLike(s);
                // Only the exact strings "true" and "false" change the icons. Null or any other
                // value leaves the icons as the recycled holder last had them, although the model
                // still receives that value. If there are no rows, neither the model nor the icons
                // change.
                if (s != null && s.equals("true")) {
                    holder.likeView.setVisibility(View.VISIBLE);
                    holder.unlikeView.setVisibility(View.GONE);
                } else if (s != null && s.equals("false")) {
                    holder.likeView.setVisibility(View.GONE);
                    holder.unlikeView.setVisibility(View.VISIBLE);

                }
            }

        } finally {
            // Closed here even if reading a column throws, so the cursor doesn't outlive the bind.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        // Loads from the model's uri, the same value VideoFrgAdapter passes to its fragment as
        // video_uri.
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(currentVideo.getUris())
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.imageView);


        // The position is captured at bind time; a recycled holder gets a new listener with its
        // new position.
        holder.imageView.setOnClickListener(new VideoClickListener(this, position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // The flag is stored in the "sharedPreferences" file and defaults to true, so a fresh
        // install runs the seed.
        SharedPreferences prefs = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        boolean firstStart = prefs.getBoolean("firstStart", true);

        // This check runs on every row creation, but the seed runs only once. apply() updates the
        // in-memory value at once, so later row creations in the same run already read false.
        if (firstStart) {
            databaseHelper.insertEmpty_video();
            SharedPreferences.Editor e = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
            e.putBoolean("firstStart", false);
            e.apply();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView likeView, unlikeView, imageView;
        public RelativeLayout favLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.item_iv_video);
            likeView = itemView.findViewById(R.id.like);
            unlikeView = itemView.findViewById(R.id.unlike);
            favLayout = itemView.findViewById(R.id.fav_video);
            // Set once per holder rather than per bind, so the listener is given the holder
            // instead of a position that would go stale on reuse.
            favLayout.setOnClickListener(new FavClickListener(this));


        }

    }
}
