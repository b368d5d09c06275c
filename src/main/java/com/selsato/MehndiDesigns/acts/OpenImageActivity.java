/*
 * Shows one image, whose path comes from the launching intent, in full screen with share and
 * delete buttons, and fills the screen's ad areas from remote settings. onCreate builds the layout
 * and registers a remote flag that shows or hides a clickable promo layout. It then calls
 * BannerLoadads, which turns a "<network>:<id>" value into a banner, and loads the image with
 * Glide. loadInterstitialAds reads a value of the same form and stores the id in interstitialAdId
 * before calling Funinterstitial, load or Mopubinterstitial, since all three read that field.
 * Every remote listener here goes through the shared listeners object.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.util.Arrays;

import unnamed.DetailBackListener;
import unnamed.ImageDeleteClickListener;
import unnamed.ImageShareClickListener;
import unnamed.InterstitialFullScreenCallback;

public class OpenImageActivity extends AppCompatActivity {
    /**
     * Every remote listener on this screen is registered through this object, which is built with
     * the activity itself.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    
    /**
     * Set by Funinterstitial each time it runs; its listener callbacks do nothing, so nothing in
     * this class shows the ad.
     */
    public InterstitialAd fbInterstitialAd;
    public com.google.android.gms.ads.AdView googleBannerView;
    public Context context;
    public ImageView openImageView, shareView, deleteView;
    public String imageName;
    public AdView fbBannerView;
    /**
     * Fallback value for the "position" extra read in onCreate.
     */
    public static final int defaultFlag = 0;
    /**
     * Assigned only on the "mob" banner branch; the other branches look up the adMobView container
     * themselves.
     */
    public RelativeLayout adContainer;
    /**
     * Set from the part after the first colon of the remote banner value, before any banner view
     * is built.
     */
    public String bannerAdId;
    /**
     * Written only by loadInterstitialAds and read by all three interstitial loaders, which use
     * whatever it holds when they run, null if nothing has been read yet.
     */
    public String interstitialAdId;
    public MoPubInterstitial moPubInterstitial;
    /**
     * Assigned only when the Google interstitial finishes loading, in load's callback.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;
    
    /**
     * Reads the banner setting and adds one banner to the adMobView container. The listener stays
     * attached until the screen is destroyed, so every change to the stored value runs this again
     * and replaces the banner view.
     */
    public void BannerLoadads() {
        // Reference to the remote banner setting, whose path is held in adsimp.
        Firebase databaseReference = new Firebase(adsimp.ComomanAdaptivebanner);
        listeners.add(databaseReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value has the form "<network>:<ad unit id>"
                String ss = dataSnapshot.getValue(String.class);
                // An absent value, or one with no colon, adds no banner. Splitting on every colon
                // means "a:b:c" keeps only "b" as the id.
                String[] type = ss == null ? new String[0] : ss.split("\\:");
                if (type.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    bannerAdId = type[1];
                    // "fb" builds a 50 dp Facebook Audience Network banner, "mob" an adaptive
                    // Google banner, and any other prefix, including an unknown one, falls through
                    // to MoPub.
                    if (type[0].equals("fb")) {
                        fbBannerView = new AdView(OpenImageActivity.this, bannerAdId, AdSize.BANNER_HEIGHT_50);
                        ((RelativeLayout) findViewById(R.id.adMobView)).addView(fbBannerView);
                        fbBannerView.loadAd();
                    } else if (type[0].equals("mob")) {
                        adContainer = findViewById(R.id.adMobView);
                        googleBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        googleBannerView.setAdUnitId(bannerAdId);
                        adContainer.addView(googleBannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // Converts the screen width from pixels to dp, truncating, so 1080 px at
                        // density 2.625 gives 1080 / 2.625 = 411.43, which becomes 411.
                        int deviceWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
                        // Asks the Google Mobile Ads library for an anchored adaptive size that
                        // fits that width in the current orientation.
                        com.google.android.gms.ads.AdSize adSize
                                = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                OpenImageActivity.this, deviceWidth);
                        // The Google AdView needs its size and unit id before loadAd, so this
                        // order has to stay.
                        googleBannerView.setAdSize(adSize);
                        googleBannerView.loadAd(adRequest);
                    } else {
                        // Unlike the other two branches, the MoPub view starts loading before it
                        // is added to the container.
                        MoPubView moPubView = new MoPubView(OpenImageActivity.this);
                        moPubView.setAdUnitId(bannerAdId);
                        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        moPubView.loadAd();
                        ((RelativeLayout) findViewById(R.id.adMobView)).addView(moPubView);
                    }
                }
            }
            
            // A cancelled read leaves whatever banner is already shown in place.
            @Override
            public void onCancelled(FirebaseError error) {
            
            }
        });
    }
    
    /**
     * Creates a Facebook interstitial for the id stored in interstitialAdId and loads it with a
     * listener attached through the load config.
     */
    public void Funinterstitial() {
        
        fbInterstitialAd = new InterstitialAd(this, interstitialAdId);
        fbInterstitialAd.loadAd();
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }
            
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
            
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        
    }
    
    /**
     * Creates a MoPub interstitial for the current interstitialAdId; its listener callbacks are
     * empty, so neither load results nor failures change any state here.
     */
    public void Mopubinterstitial() {
        moPubInterstitial = new MoPubInterstitial(this, interstitialAdId);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(final MoPubInterstitial interstitial) {
            }
            
            @Override
            public void onInterstitialFailed(final MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {
                
            }
            
            @Override
            public void onInterstitialShown(final MoPubInterstitial interstitial) {
            }
            
            @Override
            public void onInterstitialClicked(final MoPubInterstitial interstitial) {
            }
            
            @Override
            public void onInterstitialDismissed(final MoPubInterstitial interstitial) {
            }
        });
        
        // Call load() for each ad instance when you want to start loading it.
        moPubInterstitial.load();
        
    }
    
    /**
     * Loads a Google interstitial for interstitialAdId, attaching MoPub mediation extras and
     * registering test device ids before the request is sent.
     */
    public void load() {
        // No options are set on the builder; the resulting bundle is attached so that the MoPub
        // mediation adapter receives its extras.
        MoPubAdapter.BundleBuilder builder = new MoPubAdapter.BundleBuilder();
        Bundle extras = builder.build();

        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(MoPubAdapter.class, extras).build();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(
                                      Arrays.asList("5568E99994901F4C1E938022EB5334EC", "3E1EAE11BE757ECE235341E4CB28B166"))
                                                  .build();
        // MobileAds.setRequestConfiguration is process-wide, so these settings also apply to every
        // later Google ad request in the app, including the banner.
        MobileAds.setRequestConfiguration(configuration);
        // Loading is asynchronous: the result arrives only through one of the two callbacks below.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, interstitialAdId,
                request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Kept in a field, as the other networks' interstitials are.
                        googleInterstitialAd = interstitialAd;
                        // Inside this anonymous class, this refers to the
                        // InterstitialAdLoadCallback object, not to the activity.
                        interstitialAd.setFullScreenContentCallback(
                                new InterstitialFullScreenCallback(this)
                        );
                    }
                    
                    // A failed load leaves googleInterstitialAd unchanged.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                }
        );
    }
    
    /**
     * Reads the interstitial setting in the form "<network>:<ad unit id>", stores the id and then
     * loads with the matching network. An absent or empty value, or one with no colon, loads
     * nothing.
     */
    public void loadInterstitialAds() {
        Firebase databaseReference = new Firebase(null);
        listeners.add(databaseReference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String ss = dataSnapshot.getValue(String.class);
                if (ss != null && !ss.isEmpty()) {
                    String[] type = ss.split("\\:");
                    if (type.length > 1) {
                        // The id has to be stored first, because each loader reads it from the
                        // field rather than taking it as an argument. For "mob:abc" the id becomes
                        // "abc" and load() runs.
                        interstitialAdId = type[1];
                        if (type[0].equals("fb")) {
                            Funinterstitial();
                        } else if (type[0].equals("mob")) {
                            load();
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
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
            UI is shown in full screen mode so that the user can
            use the entire screen for his app.
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_open_image);

        // The activity itself, used for string lookups and as Glide's context.
        context = OpenImageActivity.this;

        RelativeLayout adsClickLayout = findViewById(R.id.adsclick);
        Firebase qurekaRef = new Firebase(adsimp.qureka);
        // Only the exact string "on" shows the promo layout; null, "ON" or any other value hides
        // it, and GONE also frees its space in the layout.
        listeners.add(qurekaRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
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

        // A tap opens the promo page in a Custom Tab through qurekaads.
        adsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaads();
            }
        });

        BannerLoadads();

        // The title and back views are looked up inside the header layout, not across the whole
        // screen.
        View header = findViewById(R.id.headerLayout);
        TextView title = header.findViewById(R.id.txt_header);
        ImageView back = header.findViewById(R.id.iv_back);
        
        title.setText(context.getString(R.string.viewImage));
     
        back.setOnClickListener(new DetailBackListener(this));
        
        Intent intent = getIntent();
        // Without an intent, or without the "img_name" extra, imageName stays null, and that null
        // is passed to Glide and to both button listeners.
        if (intent != null) {
            imageName = intent.getStringExtra("img_name");
            intent.getIntExtra("position", defaultFlag);
        }
        
        openImageView = findViewById(R.id.open_image);
        shareView = findViewById(R.id.iv_share);
        deleteView = findViewById(R.id.iv_delete);
        
        // Glide loads asynchronously, showing bg_loader until the image arrives and bg_error if
        // loading fails.
        Glide.with(context).load(imageName)
                .placeholder(R.drawable.bg_loader)
                .error(R.drawable.bg_error)
                .into(openImageView);
        
        shareView.setOnClickListener(new ImageShareClickListener(this, imageName, "image/*"));
        
        deleteView.setOnClickListener(new ImageDeleteClickListener(this, imageName));
    }
    
    /**
     * Opens the promo page in a Custom Tab with a purple_200 toolbar. FLAG_ACTIVITY_NEW_TASK is
     * needed because the tab is started from the application context rather than from the
     * activity.
     */
    public void qurekaads() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        // Restricts the tab to one browser package instead of letting the system choose a browser.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }
}
