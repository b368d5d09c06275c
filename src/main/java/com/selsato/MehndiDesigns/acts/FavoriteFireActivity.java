/*
 * Shows a second favorites grid, filled from DatabaseHelper.getLikedFireList and bound with
 * FavouriteFireAdapter, with the same empty-state switch as FavoriteActivity. It reuses the
 * activity_favorite layout, so its view ids match that screen. One Firebase value picks the banner
 * network and ad unit id, and another shows or hides the promo button; no interstitial is loaded
 * here. onResume rebuilds the grid only after this class's own static refresh flag is set, and the
 * header arrow just finishes.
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
import com.facebook.ads.AdSize;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.FavouriteFireAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class FavoriteFireActivity extends AppCompatActivity {
    /**
     * Holds the two Firebase value listeners this screen registers: the promo flag and the banner
     * setting.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public Context context;

    public DatabaseHelper databaseHelper;
    /**
     * Replaced by each getLikedFireList call, and a new adapter binds each new list.
     */
    public ArrayList<ImagesModel> likedImages = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noFavText;
    public LottieAnimationView emptyAnimation;

    /**
     * Separate from FavoriteActivity.refresh, so setting one flag does not reload the other
     * screen. onResume resets it to false, so each time it is set causes one reload.
     */
    public static boolean refresh;

    public com.facebook.ads.AdView fbBannerView;

    public AdView adMobBannerView;
    /**
     * Ad unit id from the latest banner setting; every remote change overwrites it.
     */
    public String bannerId;
    public RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Assigned before databaseHelper and the header title use it; both would get null if this
        // line moved lower.
        context = this;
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
        databaseHelper = new DatabaseHelper(context);
        // Only registers the banner listener. The banner appears when Firebase delivers the
        // setting.
        BannerLoadads();


        View headerLayout = findViewById(R.id.headerLayout);

        TextView txt_header = headerLayout.findViewById(R.id.txt_header);
        ImageView iv_back = headerLayout.findViewById(R.id.iv_back);

        txt_header.setText(context.getString(R.string.fav));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike FavoriteActivity, the arrow only closes this screen, with no
                // StartActivity and no interstitial. System back also keeps its default handling,
                // since onBackPressed is not overridden.
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyc_favourite);
        noFavText = findViewById(R.id.txt_noFav);
        emptyAnimation = findViewById(R.id.anim_empty);

        likedImages = databaseHelper.getLikedFireList();

        // Zero items hide the grid and show the text and animation; any items do the reverse.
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
        // Bound even when the list is empty; the grid is simply hidden then.
        recyclerView.setAdapter(new FavouriteFireAdapter(context, likedImages));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped unless refresh was set since the last reload, so a plain return keeps the
        // current grid.
        if (refresh) {
            refresh = false;
            likedImages = databaseHelper.getLikedFireList();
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
            // A new adapter binds the list just read, rather than the list object the earlier
            // adapter was given.
            recyclerView.setAdapter(new FavouriteFireAdapter(context, likedImages));
        }
    }


    /**
     * Reads the banner setting. The listener stays registered until the screen is destroyed, so the
     * branch below runs again on each remote change.
     */
    public void BannerLoadads() {
        Firebase adaptivebanner = new Firebase(adsimp.ComomanAdaptivebanner);
        listeners.add(adaptivebanner, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Remote value has the form "<network>:<ad unit id>"
                String value = dataSnapshot.getValue(String.class);
                // A null value, meaning nothing is stored at the path, becomes an empty array, so
                // split never runs on null and no banner is made.
                String[] str = value == null ? new String[0] : value.split("\\:");
                // An absent value, or one without ':', creates no banner. Any tag other than "fb" or
                // "mob" goes to MoPub. For example, "fb:123" gives str[0] = "fb" and str[1] = "123".
                if (str.length > 1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    // Stored before branching, so the chosen network reads the same id.
                    bannerId = str[1];
                    // Exact, case-sensitive match: "Fb:123" or ":123" fall through to MoPub.
                    if (str[0].equals("fb")) {
                        // A 50 dp tall Facebook banner, added to the emptied container and then
                        // loaded.
                        fbBannerView = new com.facebook.ads.AdView(FavoriteFireActivity.this, bannerId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout reladlayout = findViewById(R.id.adMobView);
                        reladlayout.addView(fbBannerView);
                        fbBannerView.loadAd();
                    } else if (str[0].equals("mob")) {
                        adContainer = findViewById(R.id.adMobView);
                        // Built from the application context, while the adaptive size below is
                        // computed with the activity.
                        adMobBannerView = new AdView(getApplicationContext());
                        adMobBannerView.setAdUnitId(bannerId);
                        adContainer.addView(adMobBannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics d = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(d);
                        float widthPixels = d.widthPixels;
                        float density = d.density;
                        // Screen width in dp for the adaptive size: 720 px at density 2.0 gives
                        // 360. A fraction is truncated, so 1080 / 2.625 = 411.4 becomes 411.
                        int adWidth = (int) (widthPixels / density);
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FavoriteFireActivity.this, adWidth);
                        // The size and the unit id are both set before loadAd, as the AdMob AdView
                        // needs.
                        adMobBannerView.setAdSize(adSize);
                        adMobBannerView.loadAd(adRequest);
                    } else {
                        // Fallback for any other tag: a MoPub banner of fixed 50 height.
                        MoPubView moPubBannerView = new MoPubView(FavoriteFireActivity.this);
                        moPubBannerView.setAdUnitId(bannerId);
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
     * Opens the fixed promo page in a Custom Tab with a purple_200 toolbar, aimed at one browser
     * package. FLAG_ACTIVITY_NEW_TASK is set because it launches from the application context.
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
