/*
 * Shows one tutorial: the TutorialModal passed in the intent extra "modal" supplies the header
 * title and an HTML body, which is wrapped in a bare page and loaded into a zoomable web view. Two
 * remote values are watched through the RemoteListeners holder. One shows or hides the adsclick
 * view, whose click opens qurekaads(), and the other names an ad network and unit ID.
 * loadInterstitialAds() stores that ID in adUnitId and calls the matching loader, which keeps its
 * ad in its own field. onBackPressed() shows the first ready ad from those fields, else a
 * Chartboost one, and closes the screen.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.chartboost.sdk.Chartboost;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.CustomWebViewClient;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.common.WebViewBase;
import com.selsato.MehndiDesigns.model.TutorialModal;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.util.Arrays;

import unnamed.DetailBackListener;
import unnamed.InterstitialFullScreenCallback;

public class TutorialDetail extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);

    public TutorialModal modal;
    public Intent intent = null;
    public WebViewBase webView;
    /**
     * Each config value fills only one of these fields, and fields filled by earlier values are
     * not cleared; onBackPressed() checks them in the order AdMob, MoPub, Facebook.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public MoPubInterstitial moPubInterstitial;
    public InterstitialAd adMobInterstitial;

    /**
     * Loads a Facebook interstitial for the current adUnitId; its listener callbacks are empty, so
     * readiness is only seen later through isAdLoaded().
     */
    public void Funinterstitial(){

        // adUnitId must be set before this runs; the new ad replaces any earlier object in the
        // field.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, adUnitId);
        facebookInterstitial.loadAd();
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

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Loads a MoPub interstitial for adUnitId with empty callbacks; onBackPressed() shows it only
     * once isReady() is true.
     */
    public void Mopubinterstitial() {

        moPubInterstitial = new MoPubInterstitial(TutorialDetail.this,adUnitId);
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
     * Loads an AdMob interstitial for adUnitId; the field is set only on success and cleared on
     * failure, so non-null means an ad is ready.
     */
    public void load() {

        Bundle extras = new MoPubAdapter.BundleBuilder().build();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(MoPubAdapter.class, extras)
                .build();
        // This setting is global to the ads SDK and is applied again on each call; the listed
        // device IDs receive test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("559BC6AA7C6AB6318393512177CB0840","3E1EAE11BE757ECE235341E4CB28B166" ))
                .build()
        );

        InterstitialAd.load(this, adUnitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        // Inside this anonymous class, this refers to the load callback, not the
                        // activity, and that is what the full-screen callback receives.
                        adMobInterstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));

                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        adMobInterstitial = null;
                    }
                });
    }

    public String adUnitId= "";
    /**
     * Picks the back-press interstitial from a remote value shaped "network:unitId"; a null, empty
     * or colon-free value loads nothing and leaves earlier ads in place.
     */
    public void loadInterstitialAds(){

        Firebase reference = new Firebase(adsimp.ExitInterstitial);

        // This value listener stays attached until the screen is destroyed, so every later config
        // change builds and loads a new ad object in place of the old one.
        listeners.add(reference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String SnapshotData= dataSnapshot.getValue(String.class);
                if (SnapshotData != null && !SnapshotData.isEmpty()) {

                    // Only the second piece is used as the ID, so "fb:x:y" gives "x".
                    String[] ArraySnapshot= SnapshotData.split("\\:");
                    if (ArraySnapshot.length>1)
                    {
                        adUnitId = ArraySnapshot[1];
                        // "fb" picks Facebook and "mob" picks AdMob; any other prefix falls
                        // through to MoPub. For "mob:abc", adUnitId becomes "abc" and load() runs.
                        if (ArraySnapshot[0].equals("fb"))
                        {
                            Funinterstitial();
                        }
                        else if (ArraySnapshot[0].equals("mob"))
                        {
                            load();
                        }
                        else {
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

    /**
     * Starts Tutorial first, then shows an ad over it, trying AdMob, MoPub, then Facebook; with
     * none ready it caches and shows the Chartboost "Default" location. finish() then closes this
     * screen.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(TutorialDetail.this, Tutorial.class);
        startActivity(in);

        // AdMob needs only a null check because its field is set only after a successful load; the
        // other two are asked whether they are ready.
        if (adMobInterstitial != null) {
            adMobInterstitial.show(TutorialDetail.this);
        } else if (moPubInterstitial != null && moPubInterstitial.isReady()) {
            moPubInterstitial.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
        else {
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");

        }
        finish();
        super.onBackPressed();

    }

        /**
         * The banner toggle and the interstitial subscription start before the intent is read; the
         * header and web view are then set up and filled.
         */
        @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_detail);



            RelativeLayout ll=findViewById(R.id.adsclick);;

            Firebase reference =new Firebase(adsimp.qureka);

            // The listener stays attached until the screen is destroyed, so the banner's visibility
            // follows "on" and any other value live.
            listeners.add(reference, new com.firebase.client.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {

                    String SnapshotData= dataSnapshot.getValue(String.class);

                    // Only the exact string "on" shows the view; null, "On" or any other value
                    // hides it.
                    if ("on".equals(SnapshotData))
                    {
                        ll.setVisibility(View.VISIBLE);
                    }
                    else {
                        ll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qurekaads();

                }

            });

        loadInterstitialAds();
        this.intent = getIntent();
        // The caller must supply a TutorialModal under "modal", since its title and detail are
        // used with no null check.
        modal = (TutorialModal) intent.getSerializableExtra("modal");

        View headerView = findViewById(R.id.headerLayout);
        TextView headerTxt = headerView.findViewById(R.id.txt_header);
        // A marquee only scrolls while the TextView is selected, so setSelected(true) lets a long
        // title scroll.
        headerTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerTxt.setSelected(true);
        headerTxt.setText(modal.getTitle());
        ImageView backBtn = headerView.findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new DetailBackListener(this));

        webView= findViewById(R.id.content);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new CustomWebViewClient());


        setContent();


    }

    /**
     * Opens a fixed page in a custom tab with a purple_200 toolbar, pinned to one browser package.
     * The launch uses the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public void qurekaads() {

        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabs = customTabsIntent.build();
        customTabs.intent.setPackage("com.android.chrome");
        customTabs.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabs.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));

    }
    /**
     * Puts the detail text into the body unchanged and loads the page with a null base URL, so any
     * images or links in it need absolute URLs to load.
     */
    public void setContent() {

        StringBuilder s = new StringBuilder();

    s.append("<html><head>  </head><body>");
    s.append(modal.getDetail());
    s.append("</body></html>");
        Log.i("detail" ,""+ s.toString() );

        webView.setWebViewClient(new CustomWebViewClient());
              webView.loadDataWithBaseURL(null, s.toString(), "text/html", "UTF-8", null);


    }

}
