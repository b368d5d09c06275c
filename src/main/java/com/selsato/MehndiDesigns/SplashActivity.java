/*
 * Shows a full-screen splash screen while it sets up several ad SDKs and the remote database
 * client, then opens StartActivity after a fixed 6000 ms delay. onCreate does the setup and starts
 * two loads: fetchAd reads an app-open ad unit id from the database and loads that ad, and load
 * requests an interstitial. Their callbacks only fill the appOpenAd and interstitialAd fields.
 * When the delay ends, the timer reads those fields. With an app-open ad it calls
 * showAdIfAvailable, whose callbacks open StartActivity once the ad closes or fails to show;
 * otherwise it opens StartActivity at once and shows the interstitial if one loaded.
 */
package com.selsato.MehndiDesigns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.Arrays;
import java.util.List;

import unnamed.InterstitialFullScreenCallback;

public class SplashActivity extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);
    /**
     * Static, so one value is shared by every instance of this activity in the process. It is true
     * from onAdShowedFullScreenContent until onAdDismissedFullScreenContent.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public Activity activity = this;
    public String appOpenAdId;
    public InterstitialAd interstitialAd;
    public RelativeLayout mainAdsLayout;
    public Handler timer = new Handler();
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didInitialize() {
            super.didInitialize();
            // Reads the stored GDPR consent; the result is not used further
            GDPR gdpr = null;
            try {
                gdpr = (GDPR) Chartboost.getDataUseConsent(SplashActivity.this, "gdpr");
            } catch (Exception e) {
            }
            if (gdpr != null) {
                String consent = gdpr.getConsent();
                if (!GDPR.GDPR_CONSENT.BEHAVIORAL.getValue().equals(consent)) {
                    GDPR.GDPR_CONSENT.NON_BEHAVIORAL.getValue().equals(consent);
                }
            }
        }
    };

    /**
     * Returns at once if an app-open ad is already held; otherwise it waits for the ad unit id
     * from the database before loading anything.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        // The callback only stores the loaded ad. A failed load leaves appOpenAd null, so the
        // timer takes its no-ad path.
        appOpenLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        Firebase appopen;
        appopen = new Firebase(adsimp.Appopen);
        // A value listener is called with the current value and again on each later change. Each
        // non-empty id it receives starts a new load with the same request and callback, and a
        // later success replaces appOpenAd.
        listeners.add(appopen, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                appOpenAdId = dataSnapshot.getValue(String.class);

                // A missing or empty id skips the load, leaving isAdAvailable false.
                if (appOpenAdId != null && !appOpenAdId.isEmpty()) {
                    AppOpenAd.load(getApplicationContext(), appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);

                }

                Log.d("firebasedataget", "Openads: " + appOpenAdId);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Requests the interstitial that is shown when no app-open ad is used. The result lands in the
     * interstitialAd field, which the timer and onAdFailedToShowFullScreenContent read.
     */
    public void load() {
        AdRequest adRequestSplashOffline = new AdRequest.Builder().build();
        List<String> testDevices = Arrays.asList("1ABB333B1D367A754D4BB17B8CBC845F","3E1EAE11BE757ECE235341E4CB28B166");
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDevices)
                        .build();
        // The request configuration is global, so it is set before the interstitial request below
        // to apply to it.
        MobileAds.setRequestConfiguration(requestConfiguration);
        InterstitialAd.load(this, adsimp.splashoffline, adRequestSplashOffline, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashActivity.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError adError) {
                // This assigns the activity's field, not a callback parameter. Keeping it null
                // makes every show path skip the interstitial.
                interstitialAd = null;
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //mob ads init
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //firebase_init
        FirebaseApp.initializeApp(this);
        //android context init
        Firebase.setAndroidContext(getApplicationContext());
        // The delegate is set before start so that didInitialize reaches it.
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.startWithAppId(getApplicationContext(), "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        String mopubId = "YOUR_MOPUB_AD_UNIT_ID";
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopubId).build();
        MoPub.initializeSdk(this, sdkConfiguration, null);
        AdSettings.addTestDevice("92c07b4d-7d58-48a7-88ee-59c9200081ed");
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("C7A8960A3084ED58FA6C2BE63003057B"));
        AudienceNetworkAds.initialize(this);

        DatabaseHelper databaseHelpers = new DatabaseHelper(this);
        mainAdsLayout = findViewById(R.id.mainadsgone);
        // INVISIBLE hides the layout but keeps its space. The app-open callbacks make it VISIBLE
        // while the ad shows and GONE on dismissal.
        mainAdsLayout.setVisibility(View.INVISIBLE);
        // Both loads finish asynchronously, and only the 6000 ms delay waits for them. An ad that
        // arrives after the timer fires is not shown by this screen.
        fetchAd();
        load();

        timer.postDelayed(new Runnable() {

            @Override
            public void run() {
                // For example, if the app-open ad loaded in 2 s, then at 6 s isShowingAd is false
                // and isAdAvailable is true, so the else branch shows it. If only the interstitial
                // loaded, this branch opens StartActivity, shows the interstitial from this
                // activity and finishes.
                if (isShowingAd || !isAdAvailable()) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    if (interstitialAd != null) {
                        interstitialAd.show(SplashActivity.this);
                    }
                    Log.d("AppOpenManager", "error in start");
                    finish();
                } else {
                    showAdIfAvailable();
                }

            }
        }, 6000);
    }

    /**
     * Attaches callbacks that decide when the splash leaves: dismissal and show failure both open
     * StartActivity and finish, while a successful show only marks the ad as showing.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the used ad makes isAdAvailable false again; an app-open ad
                            // is shown once.
                            appOpenAd = null;
                            isShowingAd = false;
                            mainAdsLayout.setVisibility(View.GONE);
                            startActivity(new Intent(SplashActivity.this, StartActivity.class));
                            Log.d("AppOpenManager", "error in loadingtwo");
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Uses the same fallback as the timer's no-ad path: open the next
                            // screen, show the interstitial if it loaded, then finish.
                            startActivity(new Intent(SplashActivity.this, StartActivity.class));
                            if (interstitialAd != null) {
                                interstitialAd.show(SplashActivity.this);
                            }
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            mainAdsLayout.setVisibility(View.VISIBLE);
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // With nothing to show, this only starts another fetch and does not navigate.
            fetchAd();
        }

    }

    /**
     * Leaving the splash cancels its timer, so the next screen doesn't open after the user has
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler, which here is
        // the delayed 6000 ms check.
        timer.removeCallbacksAndMessages(null);
    }
}
