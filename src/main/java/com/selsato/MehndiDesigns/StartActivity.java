/*
 * Runs the start screen: it sets up a full-screen layout, checks whether an update is needed,
 * reads ad settings from remote Firebase values and shows one native ad on the screen. NativeADmob
 * reads a "network:unitId" value and stores the unit id in the shared adUnitId field. It then
 * hands off to the Facebook, MoPub or AdMob loader. The Facebook and MoPub failure paths switch
 * adUnitId to a default unit and fall back to the AdMob loader, Showads. checkads copies remote ad
 * settings into SharedPref under fixed keys for other screens to read. Leaving by back needs two
 * presses within two seconds.
 */
package com.selsato.MehndiDesigns;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.common.SharedPref;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ExitResetTask;
import unnamed.InterstitialFullScreenCallback;
import unnamed.RateClickListener;
import unnamed.ShareClickListener;
import unnamed.StartLayoutClickListener;

public class StartActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {
    /**
     * Every Firebase reference and listener pair in this class is passed to this object's add
     * method, so listener bookkeeping goes through it rather than through the references directly.
     */
    public RemoteListeners listeners = new RemoteListeners(this);

    public MoPubNative mopubNativeLoader;
    public NativeAd fbNativeAd;
    public NativeAdLayout fbNativeContainer;
    public RelativeLayout startLayout;
    public LinearLayout rateLayout;
    public LinearLayout shareLayout;
    public TextView privacyText;
    public Dialog updateDialog;
    public static final int defaultCode = 0;

    public TextView defaultText;

    public LinearLayout fbNativeView;
    /**
     * Unit id read by all three native loaders. It is empty until NativeADmob receives a remote
     * value. It is overwritten with adsimp.NativeDefault when a Facebook or MoPub load fails, just
     * before Showads reads it.
     */
    public String adUnitId = "";

    /**
     * Asks for write and read external storage together under the caller's request code. The
     * answer comes back to the activity's onRequestPermissionsResult with that same code.
     */
    public static void requestPermission(Activity context, int RequestCode) {
        ActivityCompat.requestPermissions(context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, RequestCode);
    }

    /**
     * Returns true only when both storage permissions are granted. One granted and one denied
     * gives false, which matches requestPermission asking for both at once.
     */
    public static boolean checkPermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The AdMob native ad currently on screen, or null. Showads destroys it before storing a
     * replacement.
     */
    public com.google.android.gms.ads.nativead.NativeAd googleNativeAd;

    /**
     * Listens to the StartNative path and reacts on every value change, not just the first. It
     * picks a loader by the prefix: "fb" goes to fbnativeload, "mopub" to nativemopub, and any
     * other prefix such as "admob" goes to Showads in native_ad_container. adUnitId is assigned
     * before the branch because each loader reads it.
     */
    public void NativeADmob() {
        Firebase firebase = new Firebase(adsimp.StartNative);
        listeners.add(firebase, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The remote value has the form "network:unitId". For example, "fb:abc" gives
                // varList[0] = "fb" and adUnitId = "abc". Pattern.quote makes the colon match
                // literally. An absent value, or one without a colon, gives no more than one field,
                // so no ad loads. Fields after the second are ignored.
                String value = snapshot.getValue(String.class);
                String[] varList = value == null ? new String[0] : value.split(Pattern.quote(":"));
                if (varList.length > 1) {
                    adUnitId = varList[1];
                    Log.d("fbadsnative", "Admob" + adUnitId);
                    if (varList[0].equals("fb")) {
                        fbnativeload();
                    } else if (varList[0].equals("mopub")) {
                        nativemopub();
                    } else {
                        FrameLayout adContainer = findViewById(R.id.native_ad_container);
                        Showads(adContainer);
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Builds an AdMob native request for the current adUnitId. On load it fills the mnativestart
     * layout and replaces whatever adContainer held. It is reached from NativeADmob and as the
     * fallback from both other loaders, so adUnitId must already hold the unit to request.
     */
    public void Showads(final FrameLayout adContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(StartActivity.this, adUnitId);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        // The placeholder is hidden as soon as any ad arrives, even one the
                        // lifecycle check below then destroys and drops.
                        defaultText.setVisibility(View.GONE);
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (StartActivity.this.isDestroyed() || StartActivity.this.isFinishing() || StartActivity.this.isChangingConfigurations()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        if (googleNativeAd != null) {
                            googleNativeAd.destroy();
                        }
                        googleNativeAd = unifiedNativeAd;
                        // The layout is inflated with a null parent because it is added to
                        // adContainer by hand below, after adContainer is cleared. That way the
                        // container never shows two ads.
                        @SuppressLint("InflateParams") final NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.mnativestart, null);
                        com.google.android.gms.ads.nativead.NativeAd unifiedNativeAds = googleNativeAd;
                        Log.i("nativegoogle", "populateUnifiedNativeAdView");
                        // Set the media view.
                        adView.setMediaView(adView.findViewById(R.id.ad_media));
                        // Set other ad assets.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAds.getHeadline());

                        // These assets may be missing, so check before displaying them.
                        if (unifiedNativeAds.getBody() == null) {
                            // INVISIBLE keeps the body's space in the layout, and the call to
                            // action below is handled the same way. A missing icon uses GONE
                            // instead and gives up its space.
                            adView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(unifiedNativeAds.getBody());
                        }

                        if (unifiedNativeAds.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(unifiedNativeAds.getCallToAction());
                        }

                        if (unifiedNativeAds.getIcon() == null) {
                            adView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAds.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }
                        // The ad is bound only after every asset view has been registered and
                        // filled, so the SDK can track clicks and impressions on those views.
                        adView.setNativeAd(unifiedNativeAds);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                });
        // Default video options; no mute or playback settings are changed from the SDK defaults.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is only logged. The placeholder text stays visible and no further
                // fallback is tried.
                Log.i("nativegoogle", "onAdFailedToLoad");
            }
        }).build();
        // An empty MoPub extras bundle is attached so the request can be served through the MoPub
        // mediation adapter.
        Bundle b = new MoPubAdapter.BundleBuilder().build();
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(MoPubAdapter.class, b).build());
    }

    /**
     * Sets eight ad-setting keys in SharedPref to the empty string, then fills seven of them from
     * the children of the AdsManage path when it arrives. It also listens to two single values
     * that go to AdxInterstitial and mainnative. Because blanking runs first and the reads are
     * asynchronous, a reader that runs before the remote data arrives gets the empty string rather
     * than a value stored on an earlier launch.
     */
    public void checkads() {
        {
            SharedPref.setString(getApplicationContext(), "ComomanAdaptivebanner", "");
            SharedPref.setString(getApplicationContext(), "ExitInterstitial", "");
            SharedPref.setString(getApplicationContext(), "ExitNative", "");
            SharedPref.setString(getApplicationContext(), "ImageFragmentAdaptiveBanner", "");
            SharedPref.setString(getApplicationContext(), "OpenImageActivityInterstitial", "");
            SharedPref.setString(getApplicationContext(), "OpenImageAdaptiveBanner", "");
            SharedPref.setString(getApplicationContext(), "StartActivityNative", "");
            SharedPref.setString(getApplicationContext(), "SplashInterstitialManage", "");

            Firebase firebase = new Firebase(adsimp.AdsManage);
            listeners.add(firebase, new ValueEventListener() {
                @Override
                public void onCancelled(FirebaseError arg0) {
                    // A cancelled read blanks the same eight keys again, back to the state set
                    // before the read started.
                    SharedPref.setString(getApplicationContext(), "ComomanAdaptivebanner", "");
                    SharedPref.setString(getApplicationContext(), "ExitInterstitial", "");
                    SharedPref.setString(getApplicationContext(), "ExitNative", "");
                    SharedPref.setString(getApplicationContext(), "ImageFragmentAdaptiveBanner", "");
                    SharedPref.setString(getApplicationContext(), "OpenImageActivityInterstitial", "");
                    SharedPref.setString(getApplicationContext(), "OpenImageAdaptiveBanner", "");
                    SharedPref.setString(getApplicationContext(), "StartActivityNative", "");
                    SharedPref.setString(getApplicationContext(), "SplashInterstitialManage", "");
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Each child is matched by exact key, and keys not listed are skipped. For
                    // example, a child ExitNative = "x" stores "x" under ExitNative. The remote
                    // key SplashInterstitial is stored under SplashInterstitialManage, and no
                    // branch writes StartActivityNative, so it keeps the empty string set above.
                    for (DataSnapshot d : snapshot.getChildren()) {
                        String key = d.getKey();
                        String splash = d.getValue(String.class);
                        if (key.equals("ComomanAdaptivebanner")) {
                            SharedPref.setString(getApplicationContext(), "ComomanAdaptivebanner", splash);
                        } else if (key.equals("ExitInterstitial")) {
                            SharedPref.setString(getApplicationContext(), "ExitInterstitial", splash);
                        } else if (key.equals("ExitNative")) {
                            SharedPref.setString(getApplicationContext(), "ExitNative", splash);
                        } else if (key.equals("ImageFragmentAdaptiveBanner")) {
                            SharedPref.setString(getApplicationContext(), "ImageFragmentAdaptiveBanner", splash);
                        } else if (key.equals("OpenImageActivityInterstitial")) {
                            SharedPref.setString(getApplicationContext(), "OpenImageActivityInterstitial", splash);
                        } else if (key.equals("OpenImageAdaptiveBanner")) {
                            SharedPref.setString(getApplicationContext(), "OpenImageAdaptiveBanner", splash);
                        } else if (key.equals("SplashInterstitial")) {
                            SharedPref.setString(getApplicationContext(), "SplashInterstitialManage", splash);
                        }
                    }
                }
            });

            // Separate path whose single string value feeds the AdxInterstitial key.
            Firebase firebase1 = new Firebase(adsimp.OpenImageInterstitial);
            listeners.add(firebase1, new ValueEventListener() {
                @Override
                public void onCancelled(FirebaseError arg0) {
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    String splashads = snapshot.getValue(String.class);
                    // An absent or empty remote value leaves the stored "AdxInterstitial" unchanged
                    // instead of blanking it.
                    if (splashads != null && !splashads.isEmpty()) {
                        SharedPref.setString(getApplicationContext(), "AdxInterstitial", splashads);
                    }

                }
            });
            Firebase firebase2 = new Firebase(adsimp.MainANative);
            listeners.add(firebase2, new ValueEventListener() {
                @Override
                public void onCancelled(FirebaseError arg0) {
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    String value = snapshot.getValue(String.class);
                    // As above, an absent or empty value keeps whatever "mainnative" already holds.
                    if (value != null && !value.isEmpty()) {
                        SharedPref.setString(getApplicationContext(), "mainnative", value);
                    }

                }
            });
        }
    }

    /**
     * Loads an Audience Network native ad for adUnitId. On success it inflates the fbnative layout
     * into fbnative_ad_container, along with an AdChoices view. On error it switches to the
     * default AdMob unit through Showads.
     */
    public void fbnativeload() {
        // A later unit id replaces the ad, so the one held before is freed first.
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        fbNativeAd = new NativeAd(this, adUnitId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The fallback overwrites the shared adUnitId, so any later reader of the field
                // also sees the default unit.
                adUnitId = adsimp.NativeDefault;
                Showads(findViewById(R.id.native_ad_container));

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hidden before the stale-ad check below, so the placeholder disappears even when
                // this callback is then ignored.
                defaultText.setVisibility(View.GONE);
                // Ignore a callback for an ad that is no longer the current one
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Clear any previous view registration
                fbNativeAd.unregisterView();

                fbNativeContainer = findViewById(R.id.fbnative_ad_container);
                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
                // Inflated against the container with attach set to false, so it gets the
                // container's layout params but is added only after removeAllViews clears the old
                // ad.
                fbNativeView = (LinearLayout) inflater.inflate(R.layout.fbnative, fbNativeContainer, false);
                fbNativeContainer.removeAllViews();
                fbNativeContainer.addView(fbNativeView);

                // Looked up on the whole activity, so the id can come from the activity layout or
                // from the fbNativeView just added.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, fbNativeAd, fbNativeContainer);
                adChoicesContainer.removeAllViews();
                // Index 0 puts the AdChoices icon first in its container.
                adChoicesContainer.addView(adOptionsView, 0);

                com.facebook.ads.MediaView nativeAdIcon = fbNativeView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = fbNativeView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = fbNativeView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = fbNativeView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = fbNativeView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = fbNativeView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = fbNativeView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                nativeAdBody.setText(fbNativeAd.getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
                // When the ad has no call to action the button is hidden, but it keeps its space
                // and its text is still set.
                nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

                // Only the title and call-to-action button react to taps. Media and icon are
                // passed separately to registerViewForInteraction.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registering the ad with the clickable view
                fbNativeAd.registerViewForInteraction(
                        fbNativeView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config. Loading is asynchronous, and every
        // result arrives through the callbacks above.
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Applies a request configuration with two test device ids, then loads an interstitial for the
     * splashoffline unit. MobileAds.setRequestConfiguration is global, so the ids apply to every
     * later ad request in the process, not only this one. When the ad loads, it only gets a
     * full-screen callback attached here.
     */
    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("1ABB333B1D367A754D4BB17B8CBC845F", "3E1EAE11BE757ECE235341E4CB28B166")).build();
        MobileAds.setRequestConfiguration(configuration);
        InterstitialAd.load(this, adsimp.splashoffline, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));

            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
            }
        });
    }


    /**
     * Requests a MoPub static native ad for adUnitId, asking only for title, text, main image and
     * call-to-action assets. It is rendered through the mopub_native layout, whose view ids the
     * ViewBinder maps to asset types. On success the rendered view replaces native_ad_container's
     * content. On failure the default AdMob unit is loaded into that same container.
     */
    public void nativemopub() {
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build();
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        MoPubNative.MoPubNativeNetworkListener mopubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                Log.i("StartActivityNative", "onNativeLoad");
                AdapterHelper adapterHelper = new AdapterHelper(getApplicationContext(), 0, 3);

                View nativeAdView = adapterHelper.getAdView(null, null, nativeAd, new com.mopub.nativeads.ViewBinder.Builder(0).build());
                FrameLayout nativeadContainer = findViewById(R.id.native_ad_container);
                nativeadContainer.removeAllViews();
                nativeadContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Log.i("StartActivityNative", "onNativeFail");
                // Same fallback as the Facebook path: the shared adUnitId becomes the default unit
                // before Showads reads it.
                adUnitId = adsimp.NativeDefault;
                Showads(findViewById(R.id.native_ad_container));
            }
        };
        // Each call builds a fresh loader for the current adUnitId and keeps it in the field,
        // replacing the reference to any earlier loader.
        mopubNativeLoader = new MoPubNative(this, adUnitId, mopubNetworkListener);
        mopubNativeLoader.registerAdRenderer(adRenderer);
        mopubNativeLoader.makeRequest(new RequestParameters.Builder()
                .desiredAssets(EnumSet.of(
                        RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT))
                .build());
    }

    /**
     * onBackPressed reads this to tell a first press from a second one; the first press sets it to
     * true.
     */
    public boolean exitPressed = false;

    @Override
    public void onBackPressed() {

        // Second press: the task moves to the background and the process is killed. Because
        // killProcess on the own pid ends the process at once, later lifecycle callbacks such as
        // onDestroy do not run.
        if (exitPressed) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            exitPressed = true;
            Toast.makeText(this, "double tap to exit!", Toast.LENGTH_SHORT).show();
            // The main-looper Handler runs ExitResetTask on the UI thread after 2000 ms, which
            // sets the two-second window for the second press.
            Handler mHandler = new Handler(Looper.getMainLooper());
            ExitResetTask task = new ExitResetTask(this);
            mHandler.postDelayed(task, 2000);
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        // Runs the update check before anything else. If an update is needed, onUpdateNeeded below
        // is called with the store URL.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        // Runs before defaultText is assigned a few lines down. This works because the loaders
        // that read defaultText run only from callbacks that fire after the remote value arrives.
        NativeADmob();
        checkads();
        defaultText = findViewById(R.id.defaultt);
        startLayout = findViewById(R.id.rel_start);
        shareLayout = findViewById(R.id.li_share);
        rateLayout = findViewById(R.id.li_rate);
        privacyText = findViewById(R.id.txt_privacy);
        // Underlined through HTML so the text looks like a link.
        privacyText.setText(Html.fromHtml("<u>Privacy Policy</u>"));
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from the privacy screen does not
                // return to it.
                finish();
            }
        });

        // Each click listener is given this activity and does its work through it.
        startLayout.setOnClickListener(new StartLayoutClickListener(this));
        rateLayout.setOnClickListener(new RateClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));

    }


    /**
     * Shows a dialog that back presses and outside taps cannot dismiss. The only ways out are the
     * close icon, which ends the process, and the update icon, which opens updateUrl in a new
     * task. The dialog stays open after the update tap, so returning to the app shows it again.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_updaatecheck);
        updateDialog.setCancelable(false);
        // A transparent window background lets the dialog layout's own shape show without the
        // default dialog frame.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = updateDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        ImageView update = updateDialog.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                // NEW_TASK starts the viewer in its own task instead of stacking it on this
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        updateDialog.show();

    }
}
