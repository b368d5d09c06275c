/*
 * Lists the user's saved mehndi videos as thumbnails in item_my_creation rows and also prepares
 * one interstitial ad whose network and unit id come from a Firebase value. The constructor
 * registers that Firebase listener through RemoteListeners, which is tied to the activity. The
 * value's prefix picks a loader: "fb" picks Facebook, "mob" picks AdMob and anything else picks
 * MoPub. If Facebook or MoPub fails, adUnitId is swapped for adsimp.splashoffline and load() tries
 * AdMob. Binding builds a folder path for each video and gives it, with the model, to a
 * CreationClickListener.
 */
package com.selsato.MehndiDesigns.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.CreationModel;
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

import unnamed.InterstitialFullScreenCallback;
import unnamed.CreationClickListener;

public class VideoCreationAdapter extends RecyclerView.Adapter<VideoCreationAdapter.ViewHolder> {

    public Context context;
    public ArrayList<CreationModel> creations;
    /**
     * Must also be a LifecycleOwner, because the constructor casts it for RemoteListeners; an
     * activity that isn't one makes the constructor throw ClassCastException.
     */
    public Activity activity;
    public RemoteListeners listeners;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public MoPubInterstitial mopubInterstitial;
    /**
     * Holds the last AdMob ad that loaded, or null after an AdMob load fails; the Facebook and
     * MoPub paths never set it.
     */
    public InterstitialAd adMobInterstitial;
    /**
     * Set by the Firebase callback before any loader runs, and replaced by the fallback unit when
     * a load fails. Each loader reads it at call time, so a later Firebase change also changes the
     * unit used by the next load.
     */
    public String adUnitId;


    public VideoCreationAdapter(Context context, ArrayList<CreationModel> creations, Activity activity) {
        this.context = context;
        this.creations = creations;
        this.activity = activity;
        listeners = new RemoteListeners((LifecycleOwner) activity);
        // Ad loading starts as soon as the adapter is built, whether or not any row is ever bound.
        loadInterstitialAds();
    }
    /**
     * Builds a Facebook interstitial for the current adUnitId. Of its callbacks only onError acts,
     * by switching to the AdMob fallback.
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
                // The unit id is replaced before load() is called, so AdMob is asked for
                // adsimp.splashoffline rather than the Facebook unit.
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

        // The listener reaches the ad only through this config, which is passed to the second
        // loadAd call.
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        facebookInterstitial.loadAd(loadAdConfig);


    }

    /**
     * Same pattern as the Facebook loader: create with adUnitId and, on failure, fall back to
     * AdMob with the offline unit. The other callbacks do nothing.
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
        return creations.size();
    }


    /**
     * Requests an AdMob interstitial for adUnitId. The test device list is set globally through
     * MobileAds before each request, so those devices get test ads. On success the ad is kept with
     * an InterstitialFullScreenCallback; on failure the field is cleared so an older ad isn't
     * kept.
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
                // Here `this` is the anonymous load callback, not the adapter.
                adMobInterstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                adMobInterstitial = null;
            }
        });
    }
    /**
     * The listener stays registered until the activity is destroyed, so every change to the Firebase
     * value runs this again and can start another load.
     */
    public void loadInterstitialAds() {
                Firebase ref = new Firebase(adsimp.ShowVideoInterstitial);
                listeners.add(ref, new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // value has the form "<network>:<ad unit id>"
                        String str_id = snapshot.getValue(String.class);
                        if (str_id != null && !str_id.isEmpty()) {
                            // Example: "fb:abc" splits into ["fb", "abc"], so adUnitId becomes
                            // "abc" and the Facebook loader runs. "mob:a:b" gives "a" as the unit.
                            // A value with no colon yields one part and is ignored.
                            String[] parts = str_id.split("\\:");
                            if (parts.length > 1) {
                                adUnitId= parts[1];
                                if (parts[0].equals("fb")) {
                                    Funinterstitial();
                                } else if (parts[0].equals("mob")) {
                                    load();
                                } else {
                                    // Any prefix other than exactly "fb" or "mob", including "FB"
                                    // or an empty prefix, goes to MoPub.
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

        CreationModel currentVideo = creations.get(position);
        String thumbPath;
        // On API 30 and above the videos are looked for under the app-specific Pictures directory,
        // and below it under the shared external storage root. Both paths end in the app_name and
        // mehndi_videos strings followed by a slash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            thumbPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getString(R.string.app_name) + "/"
                    + context.getString(R.string.mehndi_videos) + "/";
        } else {
            thumbPath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/"
                    + context.getString(R.string.mehndi_videos) + "/";
        }
        // The model holds only the file name, which is appended to the folder path; the folder
        // path is rebuilt on every bind.
        String videoPath = thumbPath + currentVideo.getVideos();

        // Glide is given the video file's path directly to produce the thumbnail, with the same
        // loader and error drawables as the other lists.
        Glide.with(context)
                .load(videoPath).placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(holder.imageView);


        // The listener receives the folder path and the model separately, not the full file path
        // built above.
        holder.imageView.setOnClickListener(new CreationClickListener(this, thumbPath, currentVideo));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_creation, parent, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_creation);
        }

    }
}
