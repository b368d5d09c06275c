/*
 * Lists the categories from the string-array resource category in a vertical list and, while a
 * progress HUD is shown, preloads an interstitial ad whose network and unit id come from a remote
 * value. onCreate shows the HUD and calls loadInterstitialAds, which stores the id in
 * adxInterstitialId and starts Funinterstitial for "fb", load for "mob" or Mopubinterstitial
 * otherwise. The load callbacks dismiss the HUD. A failed MoPub load falls back to load, using the
 * id saved under "AdxInterstitial". Taps on list items go to CategoryItemClickListener, which is
 * given this activity.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.CategoryAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.RecyclerItemClickListener;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.common.SharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CategoryItemClickListener;
import unnamed.DetailBackListener;
import unnamed.InterstitialFullScreenCallback;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Holds the remote-value listeners registered by loadInterstitialAds and onCreate.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;
    /**
     * Filled once in onCreate from R.array.category, in resource order, and shared with the
     * adapter.
     */
    public ArrayList<String> categories = new ArrayList<>();
    public RecyclerView categoryRecycler;

    /**
     * Shown in onCreate; each ad load callback below dismisses it, so it has to exist before any
     * of them can fire.
     */
    public KProgressHUD progressHud;
    public InterstitialAd fbInterstitialAd;

    public MoPubInterstitial mopubInterstitial;
    /**
     * Holds the loaded AdMob interstitial; load sets it to null when a load fails, so null means
     * none is ready.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;

    /**
     * Starts empty. Set from CategoryIntertitial; the MoPub failure path replaces it with the id
     * saved under "AdxInterstitial".
     */
    public String adxInterstitialId = "";

    /**
     * Loads an Audience Network interstitial for adxInterstitialId. Success and error both only
     * dismiss the HUD; unlike the MoPub path, an error here does not try another network.
     */
    public void Funinterstitial() {

        fbInterstitialAd = new InterstitialAd(this, adxInterstitialId);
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

                progressHud.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                progressHud.dismiss();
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

        // load the ad
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Builds a MoPub interstitial for adxInterstitialId, attaches the listener and starts the
     * load.
     */
    public void Mopubinterstitial() {
        mopubInterstitial = new MoPubInterstitial(CategoryActivity.this, adxInterstitialId);
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                progressHud.dismiss();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

                progressHud.dismiss();
                // On failure the id is swapped for the one saved under "AdxInterstitial" and
                // load() retries through AdMob. The HUD is dismissed first, so the retry runs
                // without it.
                adxInterstitialId = SharedPref.getString(getApplicationContext(), "AdxInterstitial");
                load();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {

            }
        });
        mopubInterstitial.load();
    }

    /**
     * Requests an AdMob interstitial for adxInterstitialId with MoPub mediation extras attached,
     * and on success stores the result in adMobInterstitial.
     */
    public void load() {
        Bundle extras = new MoPubAdapter.BundleBuilder().build();
        AdRequest request =
                new AdRequest.Builder().addNetworkExtrasBundle(MoPubAdapter.class, extras).build();

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("559BC6AA7C6AB6318393512177CB0840", "3E1EAE11BE757ECE235341E4CB28B166"))
                        .build();

        // setRequestConfiguration is global to the Mobile Ads SDK, so the listed test devices
        // apply to every later request in the app, not only this one.
        MobileAds.setRequestConfiguration(configuration);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                this, adxInterstitialId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

                        progressHud.dismiss();

                        adMobInterstitial = interstitialAd;
                        // Full-screen events of the stored ad go to
                        // InterstitialFullScreenCallback.
                        interstitialAd.setFullScreenContentCallback(
                                new InterstitialFullScreenCallback(this)
                        );
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        progressHud.dismiss();

                        // null marks that no AdMob interstitial is ready.
                        adMobInterstitial = null;
                    }
                });
    }


    /**
     * Reads the remote interstitial setting once it arrives and picks the loader. For example,
     * "mob:xyz" sets adxInterstitialId to "xyz" and calls load, "fb:xyz" calls Funinterstitial,
     * and any other first field, such as "mopub", calls Mopubinterstitial.
     */
    public void loadInterstitialAds() {
        Firebase firebase = new Firebase(adsimp.CategoryIntertitial);
        listeners.add(firebase, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String data = dataSnapshot.getValue(String.class);
                // An absent or empty value means no interstitial, so the HUD is dismissed at once.
                if (data != null && !data.isEmpty()) {
                    String[] separated = data.split("\\:");
                    if (separated.length > 1) {
                        // Set before the loader runs, because each loader reads this field instead
                        // of taking a parameter.
                        adxInterstitialId = separated[1];

                        if (separated[0].equals("fb")) {
                            Funinterstitial();
                        } else if (separated[0].equals("mob")) {
                            load();
                        } else {
                            Mopubinterstitial();
                        }
                    }
                } else {
                    progressHud.dismiss();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Inflates activity_category, registers the promotion button listener and applies fullscreen,
     * then shows the HUD before loadInterstitialAds so the load callbacks have a HUD to dismiss.
     * The HUD is cancellable, so the user can close it before any ad arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        RelativeLayout adsClickLayout = findViewById(R.id.adsclick);
        Firebase qurekaRef = new Firebase(adsimp.qureka);
        listeners.add(qurekaRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String Data = snapshot.getValue(String.class);
                // The promotion button shows only for the exact value "on"; anything else,
                // including null, hides it.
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

        // Here the fullscreen flag is set after the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressHud = KProgressHUD.create(CategoryActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2)
                .setLabel("Category Loading...")
                .setDetailsLabel("Please wait")
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();

        // Starts before context is assigned; its callbacks use progressHud, the activity itself
        // and the application context, not the context field.
        loadInterstitialAds();
        context = CategoryActivity.this;

        View includedLayout = findViewById(R.id.headerLayout);
        TextView headerTv = includedLayout.findViewById(R.id.txt_header);
        // The header text is the category string resource.
        headerTv.setText(context.getString(R.string.category));

        ImageView backIv = includedLayout.findViewById(R.id.iv_back);
        backIv.setOnClickListener(new DetailBackListener(this));

        categoryRecycler = findViewById(R.id.recyc_category);

        // Category names come from the string-array resource category, in its order.
        String[] categoriesArr = context.getResources().getStringArray(R.array.category);
        categories.addAll(Arrays.asList(categoriesArr));

        categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter receives the same categories list.
        CategoryAdapter adapter = new CategoryAdapter(context, categories);
        categoryRecycler.setAdapter(adapter);

        // Item taps are detected through touch events on the list and passed to
        // CategoryItemClickListener, which is given this activity.
        categoryRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(context, categoryRecycler, new CategoryItemClickListener(this)));

    }

    /**
     * Opens the promotion page in a Custom Tab with a purple_200 toolbar, pinned to Chrome.
     * FLAG_ACTIVITY_NEW_TASK is needed because the tab launches from the application context.
     */
    public void qurekaads() {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));
    }

}
