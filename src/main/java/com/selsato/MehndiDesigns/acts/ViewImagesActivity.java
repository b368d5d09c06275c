/*
 * Shows a full-screen image slider whose list comes from the launching intent, while remote values
 * read through RemoteListeners decide the ads and whether the promo layout appears. onCreate shows
 * the progress HUD, then registers the interstitial and banner reads, then builds the header and
 * the pager. Each ad value has the form "<network>:<unitId>": "fb" picks the Facebook ads SDK,
 * "mob" picks Google Mobile Ads, and any other prefix picks MoPub. The three interstitial loaders
 * share interstitialAdUnitId and progressHud. Each dismisses the HUD when its load finishes or
 * fails, and shows the ad as soon as it loads.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.ImageFirePagerAdapter;
import com.selsato.MehndiDesigns.adapter.ImagePagerAdapter;
import com.selsato.MehndiDesigns.adapter.ImageTutorialPagerAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.InterstitialFullScreenCallback;
import unnamed.DetailBackListener;

/**
 * Fields are public and are written from listener and load callbacks, so a field stays null until
 * its remote read or its load has set it.
 */
public class ViewImagesActivity extends AppCompatActivity {
    /**
     * Every remote read on this screen is registered through this one object, which is created
     * with the activity before onCreate runs.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    /**
     * Banner unit id, taken from the part after the first colon of the banner value.
     */
    public String adUnitId;
    /**
     * Start page, taken from the "position" extra, or 0 when the extra is absent.
     */
    public int position;
    public ViewPager viewPager;
    public Context context;
    /**
     * Filled only for the "fire" source and the default source; tutorialList is filled only for
     * the "tutorial" source.
     */
    public ArrayList<ImagesModel> imagesList;
    public ArrayList<String> tutorialList;
    /**
     * Value of the "isFrom" extra, which selects the pager adapter and the bundle keys to read.
     */
    public String source;
    public Intent intent;

    //google
    public InterstitialAd googleInterstitialAd;
    /**
     * Set only when the banner value names "mob".
     */
    public com.google.android.gms.ads.AdView googleBannerView;
    /**
     * Assigned only in the "mob" banner branch; the other branches use a local variable of the
     * same name.
     */
    public RelativeLayout adContainer;

    //mopub
    public MoPubInterstitial mopubInterstitial;
    /**
     * Read by load, Funinterstitial and Mopubinterstitial, so it must be set before any of them is
     * called.
     */
    public String interstitialAdUnitId;

    //facebook
    public AdView bannerAdView;

    /**
     * Kept as a field because the load listener calls show on it once the ad has loaded.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Shared by every interstitial path, so any of their callbacks may be the one that dismisses
     * it.
     */
    public KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the layout is inflated into a window
        // that already has no status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_images);



        // The layout with id adsclick is toggled by the remote value below, and a tap on it opens
        // an external page.
        RelativeLayout qurekaLayout = findViewById(R.id.adsclick);

        // The listener stays attached until the screen is destroyed, so the layout is re-evaluated
        // every time the remote value changes, not just once. Only the exact value "on" shows it;
        // any other value hides it.
        listeners.add(new Firebase(adsimp.qureka), new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                if ("on".equals(value)){
                    qurekaLayout.setVisibility(View.VISIBLE);
                }else {
                    qurekaLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });

        qurekaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();
            }
        });


        // The HUD is shown before any ad request starts. It is dismissed only by the interstitial
        // load callbacks or by an absent or empty config value. A value without ':' or a cancelled
        // read leaves it up until the user cancels it.
        progressHud = KProgressHUD.create(ViewImagesActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2)
                .setLabel("Image Loading in Slider...")
                .setDetailsLabel("Please wait")
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();

        // The ad reads start only after the HUD exists, because their callbacks dismiss it; the
        // pager is built after them, so the ads load while the slider is set up.
        loadInterstitialAds();
       BannerLoadads();
        // The ad loaders use ViewImagesActivity.this directly, so assigning context this late does
        // not affect them.
        context = ViewImagesActivity.this;

        View headerLayout = findViewById(R.id.headerLayout);

        TextView txt_header = headerLayout.findViewById(R.id.txt_header);
        txt_header.setText(context.getString(R.string.viewImage));

        ImageView back = headerLayout.findViewById(R.id.iv_back);
        back.setOnClickListener(new DetailBackListener(ViewImagesActivity.this));

        viewPager = findViewById(R.id.viewPager);

        intent = getIntent();

        if (intent != null) {

            // For example, isFrom "tutorial" with position 3 reads "tutorial_list" from the "sets"
            // bundle and opens ImageTutorialPagerAdapter at its fourth page. Any value other than
            // "fire" or "tutorial" reads "data_list" from the "bundle" bundle.
            source = intent.getStringExtra("isFrom");

            if (source.equals("fire")) {

                position = intent.getIntExtra("position", 0);

                Bundle bundle = intent.getBundleExtra("sets");
                imagesList = (ArrayList<ImagesModel>) bundle.getSerializable("fire_list");

                ImageFirePagerAdapter frgAdapter = new ImageFirePagerAdapter(getSupportFragmentManager(), context, imagesList);
                viewPager.setAdapter(frgAdapter);
                // setCurrentItem comes after setAdapter, because the pager can jump to an index
                // only once it has items.
                viewPager.setCurrentItem(position);

            } else if (source.equals("tutorial")) {

                position = intent.getIntExtra("position", 0);

                Bundle bundle = intent.getBundleExtra("sets");
                tutorialList = bundle.getStringArrayList("tutorial_list");

                ImageTutorialPagerAdapter frgAdapter = new ImageTutorialPagerAdapter(getSupportFragmentManager(), context, tutorialList);
                viewPager.setAdapter(frgAdapter);
                viewPager.setCurrentItem(position);

            } else {
                position = intent.getIntExtra("position", 0);

                Bundle bundle = intent.getBundleExtra("bundle");
                imagesList = (ArrayList<ImagesModel>) bundle.getSerializable("data_list");

                ImagePagerAdapter frgAdapters = new ImagePagerAdapter(getSupportFragmentManager(), context, imagesList);
                viewPager.setAdapter(frgAdapters);
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Opens a fixed page in a Custom Tab with a purple toolbar. The intent is pinned to a single
     * browser package and given FLAG_ACTIVITY_NEW_TASK, because it is launched from the
     * application context rather than from the activity.
     */
    public void qurekaads(){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }


    /**
     * The listener stays attached, so each change to the remote value builds a new banner. For
     * example, "mob:abc" splits into ["mob", "abc"] and loads a Google banner for "abc". "x:y:z"
     * uses "y" as the unit id and ignores "z", and a value with no colon leaves the current banner
     * in place.
     */
    public void BannerLoadads() {
        listeners.add(new Firebase(adsimp.ComomanAdaptivebanner), new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);

                // An absent value, or one with no colon, loads no banner.
                String[] parts = value == null ? new String[0] : value.split("\\:");

                if (parts.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = (parts[1]);

                    if (parts[0].equals("fb")){

                        // The Facebook banner has a fixed height of 50 dp and starts loading after
                        // it is added to the container.
                        bannerAdView = new AdView(ViewImagesActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(bannerAdView);
                        bannerAdView.loadAd();

                    } else if (parts[0].equals("mob")){

                        adContainer = findViewById(R.id.adMobView);

                        // The size must be set before loadAd. Here it is an adaptive width that
                        // getAdSize computes from the screen.
                        googleBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        googleBannerView.setAdUnitId(adUnitId);
                        adContainer.addView(googleBannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.AdSize adSize = getAdSize();
                        googleBannerView.setAdSize(adSize);
                        googleBannerView.loadAd(adRequest);

                    }else {
                        // Any prefix other than "fb" or "mob", including a misspelled one, falls
                        // to MoPub. This view starts loading before it is added to the container.
                        final MoPubView adView = new MoPubView(ViewImagesActivity.this);
                        adView.setAdUnitId(adUnitId);
                        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        adView.loadAd();
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(adView);
                    }
                    }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner in the
     * current orientation. For example, widthPixels 1080 at density 3.0 gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }


    /**
     * Loads a Google interstitial and shows it as soon as it loads. The request carries an extras
     * bundle for the MoPub mediation adapter, and the two listed device ids are registered as test
     * devices.
     */
    public void load() {
        Bundle extras = new MoPubAdapter.BundleBuilder()
                .build();

        // Create the AdRequest and pass to the MoPubAdapter
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(MoPubAdapter.class, extras)
                .build();
        // Register test devices
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("559BC6AA7C6AB6318393512177CB0840", "3E1EAE11BE757ECE235341E4CB28B166"))
                .build();
        // The request configuration applies to every later request in the process, so it is set
        // before InterstitialAd.load runs.
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Load a fullscreen ad for the specified ad unit ID.
        InterstitialAd.load(ViewImagesActivity.this, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // googleInterstitialAd stays null until an ad is loaded.
                        progressHud.dismiss();
                        googleInterstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        progressHud.dismiss();
                        googleInterstitialAd = interstitialAd;

                        googleInterstitialAd.show(ViewImagesActivity.this);
                        // Inside the anonymous load callback, this refers to that callback object,
                        // not to the activity.
                        googleInterstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
                    }
                });
    }

    /**
     * Uses the same "<network>:<adUnitId>" format as the banner; an absent or empty value only
     * dismisses the HUD. The unit id is stored in interstitialAdUnitId before dispatch, because all
     * three loaders read that field.
     */
    public void loadInterstitialAds(){

        listeners.add(new Firebase(adsimp.ViewImageIntertitial), new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String value = dataSnapshot.getValue(String.class);
                if (value != null && !value.isEmpty()) {
                    String[] parts = value.split("\\:");
                    if (parts.length > 1) {
                        // The unit id is stored before dispatch. A value whose prefix is not "fb"
                        // or "mob" still loads, through MoPub.
                        interstitialAdUnitId = (parts[1]);

                        if (parts[0].equals("fb")){
                            Funinterstitial();
                        } else if (parts[0].equals("mob")){
                            load();

                        }else {
                            Mopubinterstitial();

                        }
                    }

                }else {
                    progressHud.dismiss();
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Creates a Facebook interstitial for interstitialAdUnitId and attaches the listener through
     * buildLoadAdConfig. The HUD closes on onError or onAdLoaded, and onAdLoaded shows the ad at
     * once.
     */
    public void Funinterstitial() {

        // Instantiate an InterstitialAd object.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, interstitialAdUnitId);
        facebookInterstitialAd.loadAd();

        // Create listeners for the Interstitial Ad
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
                progressHud.dismiss();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The HUD is dismissed before the ad is shown, so the spinner is gone when the
                // interstitial covers the screen.
                progressHud.dismiss();
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                facebookInterstitialAd.show();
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

        facebookInterstitialAd.loadAd(
                facebookInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    /**
     * Creates a MoPub interstitial for interstitialAdUnitId. The listener dismisses the HUD on
     * either load or failure, and a successful load shows the ad at once.
     */
    public void Mopubinterstitial(){
        mopubInterstitial = new MoPubInterstitial(this, interstitialAdUnitId);
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                progressHud.dismiss();

                // Interstitial is ready to display.
                mopubInterstitial.show();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                progressHud.dismiss();
                // Interstitial failed to load a new ad.
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // Interstitial is shown.
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                // Interstitial link is clicked.
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Interstitial is closed by the user.
            }
        });

        // load is called only after the listener is attached, so the loaded and failed callbacks
        // reach this listener.
        mopubInterstitial.load();
    }
}
