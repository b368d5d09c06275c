/*
 * Lists the images the user liked, read from DatabaseHelper, in a two-column grid, and shows an
 * empty-state text and animation instead when there are none. Firebase values decide which ad
 * network serves the banner and the interstitial: each value names a network and an ad unit id,
 * and the matching branch creates and loads that ad. onResume rebuilds the grid only after the
 * static refresh flag has been set, and then clears the flag. Leaving by system back or by the
 * header arrow opens StartActivity, shows whichever interstitial is ready (falling back to
 * Chartboost), and finishes.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chartboost.sdk.Chartboost;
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
import com.selsato.MehndiDesigns.StartActivity;
import com.selsato.MehndiDesigns.adapter.FavouriteAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.InterstitialFullScreenCallback;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Holds every Firebase value listener this screen registers: the promo flag, the banner
     * setting and the interstitial setting.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;

    public DatabaseHelper databaseHelper;
    /**
     * Each getLikedList call replaces this list rather than changing it in place, which is why
     * every reload also builds a new adapter around the new list.
     */
    public ArrayList<ImagesModel> likedImages = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noFavText;
    public LottieAnimationView emptyAnimation;

    public AdView fbBannerAd;

    public com.google.android.gms.ads.AdView adMobBannerView;
    public RelativeLayout adContainer;

    /**
     * Set only in the AdMob load callback. onBackPressed treats any non-null value as ready to
     * show and checks it before the other networks.
     */
    public InterstitialAd adMobInterstitial;

    public com.facebook.ads.InterstitialAd fbInterstitial;


    /**
     * Created by Mopubinterstitial. onBackPressed shows it only when isReady reports a loaded ad.
     */
    public MoPubInterstitial mopubInterstitial;

    /**
     * Ad unit id taken from the latest banner setting; each remote change overwrites it.
     */
    public String adUnitId;
    /**
     * Filled by loadInterstitialAds before any of the three interstitial loaders runs. The loaders
     * read this field instead of taking a parameter.
     */
    public String interstitialId = "";

    /**
     * Static, so one flag is shared by all instances of this screen. Setting it to true anywhere
     * makes the next onResume reload the list once, because onResume resets it to false.
     */
    public static boolean refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        final RelativeLayout adsLayout = findViewById(R.id.adsclick);
        // The listener stays registered until the screen is destroyed, so the promotional button
        // follows every later change of the remote flag. Any value other than "on" hides it.
        listeners.add(new Firebase(adsimp.qureka), new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String s = dataSnapshot.getValue(String.class);
                if ("on".equals(s)) {
                    adsLayout.setVisibility(View.VISIBLE);
                } else {
                    adsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurekaads();

            }
        });
        context = this;
        // Both ad loaders only register listeners and return. The ads are created later, when
        // Firebase delivers the values.
        loadInterstitialAds();
        BannerLoadads();
        // Needs context, which is assigned just above; creating it earlier would hand it null.
        databaseHelper = new DatabaseHelper(context);


        View headerLayout = findViewById(R.id.headerLayout);

        TextView txt_header = headerLayout.findViewById(R.id.txt_header);
        ImageView iv_back = headerLayout.findViewById(R.id.iv_back);

        txt_header.setText(context.getString(R.string.fav));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it opens StartActivity and may show an
                // interstitial, just like the system back button.
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyc_favourite);
        noFavText = findViewById(R.id.txt_noFav);
        emptyAnimation = findViewById(R.id.anim_empty);

        likedImages = databaseHelper.getLikedList();

        // Chooses the grid or the empty state from the count. Zero liked images hide the grid and
        // show the text and animation; one or more do the reverse.
        if (likedImages.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noFavText.setVisibility(View.GONE);
            emptyAnimation.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noFavText.setVisibility(View.VISIBLE);
            emptyAnimation.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        // The adapter is set even for an empty list; in that case the grid simply stays hidden.
        recyclerView.setAdapter(new FavouriteAdapter(context, likedImages));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped unless the flag was set since the last reload, so an ordinary return to this
        // screen keeps the current grid.
        if (refresh) {
            refresh = false;
            likedImages = databaseHelper.getLikedList();
            if (likedImages.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noFavText.setVisibility(View.GONE);
                emptyAnimation.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noFavText.setVisibility(View.VISIBLE);
                emptyAnimation.setVisibility(View.VISIBLE);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            // A fresh layout manager and adapter bind the list just read, rather than the list
            // object the earlier adapter was given.
            recyclerView.setAdapter(new FavouriteAdapter(context, likedImages));
        }
    }

    /**
     * Reads the banner setting. The listener stays registered until the screen is destroyed, so the
     * branch below runs again on each remote change.
     */
    public void BannerLoadads() {
        Firebase adaptiveBanner = new Firebase(adsimp.ComomanAdaptivebanner);
        listeners.add(adaptiveBanner, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Remote value has the form "<network>:<ad unit id>"
                String value = dataSnapshot.getValue(String.class);
                // A null value, meaning the path holds nothing, becomes an empty array. Split is
                // then never called on null, and the length test below skips it.
                String[] str = value == null ? new String[0] : value.split("\\:");

                // An absent value, or one without ':', gives no banner. Any network tag
                // other than "fb" or "mob" goes to MoPub. For example, "mob:abc" gives str[0] =
                // "mob" and str[1] = "abc", and in "x:y:z" only "y" is used.
                if (str.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    // Stored in the field before branching, so every network branch below reads
                    // the same id.
                    adUnitId = str[1];
                    // Tags are compared exactly and case-sensitively, so "FB:123" falls through to
                    // the MoPub branch.
                    if (str[0].equals("fb")) {
                        // A fixed 50 dp tall banner, added to the emptied container and then
                        // loaded.
                        fbBannerAd = new com.facebook.ads.AdView(FavoriteActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout reladlayout = findViewById(R.id.adMobView);
                        reladlayout.addView(fbBannerAd);
                        fbBannerAd.loadAd();
                    } else if (str[0].equals("mob")) {
                        adContainer = findViewById(R.id.adMobView);
                        adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        adMobBannerView.setAdUnitId(adUnitId);
                        adContainer.addView(adMobBannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics d = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(d);
                        float widthPixels = d.widthPixels;
                        float density = d.density;
                        // Converts the screen width from pixels to dp for the adaptive size: 1080
                        // px at density 2.625 gives 411.4, which is truncated to 411.
                        int adWidth = (int) (widthPixels / density);
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FavoriteActivity.this, adWidth);
                        // The size and the unit id are both set before loadAd below, which the
                        // AdMob AdView requires.
                        adMobBannerView.setAdSize(adSize);
                        adMobBannerView.loadAd(adRequest);
                    } else {
                        // MoPub banner with a fixed 50 height. Any tag other than "fb" or "mob"
                        // lands here, including an empty one: ":123" splits into "" and "123".
                        MoPubView moPubBannerView = new MoPubView(FavoriteActivity.this);
                        moPubBannerView.setAdUnitId(adUnitId);
                        moPubBannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        moPubBannerView.loadAd();
                        RelativeLayout reladlayout = findViewById(R.id.adMobView);
                        reladlayout.addView(moPubBannerView);
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull FirebaseError databaseError) {

            }
        });
    }

    /**
     * Creates a Facebook interstitial for interstitialId and loads it with a listener whose
     * callbacks do nothing. Whether it loaded is seen only through isAdLoaded in onBackPressed.
     */
    public void Funinterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(FavoriteActivity.this, interstitialId);
        fbInterstitial.loadAd();

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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

        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void Mopubinterstitial() {
        // Each call replaces the field with a new MoPub interstitial for the current
        // interstitialId. The listener ignores all events, and readiness is read through isReady
        // when leaving.
        mopubInterstitial = new MoPubInterstitial(this, interstitialId);
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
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
        mopubInterstitial.load();

    }

    /**
     * Requests an AdMob interstitial for interstitialId, passing MoPub mediation extras in the
     * request. On success the ad is stored in adMobInterstitial. On failure nothing changes, so
     * the field keeps its earlier value, which is null if no load has succeeded.
     */
    public void load() {

        final MoPubAdapter.BundleBuilder builder = new MoPubAdapter.BundleBuilder();
        final Bundle extras = builder.build();

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(MoPubAdapter.class, extras).build();
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID_1"
                                , "YOUR_TEST_DEVICE_ID_2"))
                        .build());


        InterstitialAd.load(this, interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                adMobInterstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        });
    }


    /**
     * The remote value uses the same "<network>:<ad unit id>" form as the banner. An absent or empty
     * value, or one without ':', loads no interstitial.
     */
    public void loadInterstitialAds() {
        Firebase interstitialRef = new Firebase(adsimp.OpenImageActivityInterstitial);
        listeners.add(interstitialRef, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String allads = snapshot.getValue(String.class);

                if (allads != null && !allads.isEmpty()) {

                    // Remote value has the form "<network>:<ad unit id>"
                    String[] str = allads.split("\\:");

                    if (str.length > 1) {
                        // Set before the loader call below, because each loader reads
                        // interstitialId from this field.
                        interstitialId = str[1];

                        // For example, "mob:abc" calls load with id "abc", while an unknown tag
                        // such as "mp:abc" goes to Mopubinterstitial. Each later remote change
                        // starts a new load.
                        if (str[0].equals("fb")) {
                            Funinterstitial();
                        } else if (str[0].equals("mob")) {
                            load();
                        } else {
                            Mopubinterstitial();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull FirebaseError error) {

            }
        });
    }

    @Override
    public void onBackPressed() {

        // StartActivity is started first; the interstitial is then shown and this screen finishes,
        // so the ad appears on the way back to the start screen.
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);

        // Networks are tried in a fixed order. AdMob needs only a non-null ad, MoPub and Facebook
        // must report a loaded ad, and Chartboost at location "Default" is the fallback when none
        // is ready.
        if (adMobInterstitial != null) {
            adMobInterstitial.show(this);
        } else if (mopubInterstitial != null && mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");
        }

        // finish takes the place of the default back handling, since super.onBackPressed is never
        // called. The screen closes after the ad call whichever branch ran.
        finish();
    }

    /**
     * Like CreationActivity.qurekaads: opens the fixed page in a Custom Tab from the application
     * context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    public void qurekaads() {
        String url = "https://605.live.qureka.com/";

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(url));

    }

}
