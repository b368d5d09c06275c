/*
 * Shows a two-column tutorial gallery filled by one-time reads of the "TutorialGallery" database
 * node, handled by GalleryDataListener, which is handed this activity. The first read starts in
 * onCreate. Each later read comes from swipe-to-refresh through refreshing(), which checks the
 * network and empties the images list first. Two remote values are also watched through
 * RemoteListeners: one chooses the banner network and unit ID for the adMobView container, and one
 * shows or hides the adsclick view, whose click opens qurekaads().
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.ImagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

import unnamed.DetailBackListener;
import unnamed.GalleryDataListener;

public class TutorialGallery extends AppCompatActivity {
    public RemoteListeners listeners = new RemoteListeners(this);

    public RecyclerView recyclerView;
    public Context context;
    public ArrayList<ImagesModel> images = new ArrayList<>();
    /**
     * Only the AdMob branch sets adMobBannerView and adContainer, and only the Facebook branch
     * sets facebookBannerView; the MoPub view is held only by the container.
     */
    public com.google.android.gms.ads.AdView adMobBannerView;
    public RelativeLayout adContainer;
    public DatabaseReference databaseReference;
    public SwipeRefreshLayout swipeRefreshLayout;
    public com.facebook.ads.AdView facebookBannerView;
    /**
     * Second piece of the latest banner config value; null until one arrives.
     */
    public String adUnitId;



    /**
     * Reads a value shaped "network:unitId": "fb" gives a height-50 Facebook banner, "mob" an
     * adaptive AdMob banner, and any other prefix a height-50 MoPub banner. Only the second piece
     * is the ID, so "mob:x:y" uses "x".
     */
    public void BannerLoadads(){

        Firebase reference = new Firebase(adsimp.ComomanAdaptivebanner);

        // The listener stays attached until the screen is destroyed. Each config change creates
        // another banner view in place of the one in the adMobView container.
        listeners.add(reference, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String SnapshotData= dataSnapshot.getValue(String.class);

                String[] ArraySnapshot= SnapshotData == null ? new String[0] : SnapshotData.split("\\:");
                // An absent value, or one with no colon, loads no banner.
                if (ArraySnapshot.length>1)
                {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = ArraySnapshot[1];
                    if (ArraySnapshot[0].equals("fb"))
                    {
                        facebookBannerView = new com.facebook.ads.AdView(TutorialGallery.this, adUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);


                        RelativeLayout bannerContainer = findViewById(R.id.adMobView);

                        // Add the ad view to your activity layout
                        bannerContainer.addView(facebookBannerView);

                        facebookBannerView.loadAd();
                    }
                    else if (ArraySnapshot[0].equals("mob"))
                    {
                        adContainer = findViewById(R.id.adMobView);
                        // Unlike the other two banners, this view is built on the application
                        // context rather than the activity.
                        adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        adMobBannerView.setAdUnitId(adUnitId);
                        adContainer.addView(adMobBannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The adaptive size call takes a width in dp, so pixels are divided by
                        // density: 1080 px at density 2.75 gives 392.7, cast down to 392.
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

                        float widthPixels = outMetrics.widthPixels;
                        float density = outMetrics.density;

                        int adWidth = (int) (widthPixels / density);


                        // Get adaptive ad size for the screen width.
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(TutorialGallery.this, adWidth);


                        // Set the adaptive ad size on the ad view.
                        adMobBannerView.setAdSize(adSize);

                        adMobBannerView.loadAd(adRequest);





                    }
                    else {
                        // The MoPub view starts loading before it is added to the container, while
                        // the other two are added first.
                        MoPubView adView = new MoPubView(TutorialGallery.this);
                        adView.setAdUnitId(adUnitId);
                        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        adView.loadAd();


                        ((RelativeLayout) findViewById(R.id.adMobView)).addView(adView);
                    }
                }


            }


            // A cancelled read leaves the current banner as it is.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }
    /**
     * The banner subscription starts first, then the adsclick toggle, the header and the grid, and
     * finally the first one-time gallery read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_gallery);
        context = this;
        BannerLoadads();
        RelativeLayout ll=findViewById(R.id.adsclick);;

        Firebase reference =new Firebase(adsimp.qureka);

        listeners.add(reference, new com.firebase.client.ValueEventListener() {

            public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                String SnapshotData= dataSnapshot.getValue(String.class);


                // Only the exact value "on" shows the view; an absent value or any other string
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


        View Gallerytitle = findViewById(R.id.headerLayout);

        TextView titleGallery = Gallerytitle.findViewById(R.id.txt_header);


        ImageView headBack = Gallerytitle.findViewById(R.id.iv_back);
        headBack.setOnClickListener(new DetailBackListener(this));
        titleGallery.setText("Tutorial Gallery");


        // Created here before the refresh listener is attached, since refreshing() reads from it.
        databaseReference = FirebaseDatabase.getInstance().getReference("TutorialGallery");
        recyclerView= findViewById(R.id.recyc_cate_hand);
        swipeRefreshLayout = findViewById(R.id.swipeHandCateLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshing);

        recyclerView.setNestedScrollingEnabled(false);

        // A fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        // Two columns scrolling vertically, in normal order.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2, LinearLayoutManager.VERTICAL,false));



        // A single read, not a live subscription; this activity starts another only from
        // refreshing().
        databaseReference.addListenerForSingleValueEvent(new GalleryDataListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    /**
     * Same launch as in TutorialDetail: a custom tab with a purple_200 toolbar, pinned to one
     * browser package. It is started from the application context and so is flagged
     * FLAG_ACTIVITY_NEW_TASK.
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
     * The swipe gesture turns the spinner on by itself. Without a network this turns it off again
     * and shows a toast; with one it clears images, keeps the spinner on and starts a new read.
     */
    public void refreshing(){



        if (Helper.isNetworkConnected(context)) {
            images.clear();
            swipeRefreshLayout.setRefreshing(true);

            databaseReference.addListenerForSingleValueEvent(new GalleryDataListener(this));
        } else {
            swipeRefreshLayout.setRefreshing(false);

            Helper.showToast(context, "no network found");
        }


    }
}
