/*
 * Lists the videos saved as favourites in the local database in a two-column grid, and shows an
 * empty-state text and animation instead when there are none. onCreate inflates the layout and
 * starts two remote value listeners through RemoteListeners. One listener chooses and loads a
 * banner, and the other shows or hides a tappable area that opens a web page in a Chrome custom
 * tab; onCreate then builds the list once. The static refresh flag is the only link to other
 * screens: when it is set, the next onResume clears it and reloads. loadFavorites needs
 * databaseHelper and the three list views, all assigned in onCreate before its first call.
 */
package com.selsato.MehndiDesigns.acts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.selsato.MehndiDesigns.R;
import com.selsato.MehndiDesigns.adapter.FavouriteVideoAdapter;
import com.selsato.MehndiDesigns.adsimp;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.common.RemoteListeners;
import com.selsato.MehndiDesigns.model.VideoModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

import unnamed.DetailBackListener;

public class FavoriteVideoActivity extends AppCompatActivity {
    /**
     * Collects the remote subscriptions opened by this screen, each added with its Firebase
     * reference and listener.
     */
    public RemoteListeners listeners = new RemoteListeners(this);
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Reused across loads: loadFavorites clears and refills it, and the adapter is given this same
     * list.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    public Context context;
    public DatabaseHelper databaseHelper;
    /**
     * Static, so every instance shares it; whoever sets it true makes the next onResume here reset
     * it and rebuild the list once.
     */
    public static boolean refresh = false;
    public LottieAnimationView emptyAnimation;
    public  AdView googleAdView;

    public com.facebook.ads.AdView facebookAdView;
    /**
     * Holds the unit id from the latest remote banner value, overwritten on each change.
     */
    public String adUnitId;

    /**
     * Only the "mob" branch assigns this field; the other branches declare a local of the same
     * name.
     */
    public RelativeLayout adContainer;

    /**
     * Reads a remote value of the form "network:unitId" and attaches one banner for that network
     * to adMobView. The listener stays registered until the screen is destroyed, so each
     * later change of the value runs this again and replaces the view in the container.
     */
    public void BannerLoadads() {



        // Registered once per onCreate; the callback looks up adMobView each time, so
        // setContentView must have run first.
        listeners.add(new Firebase(adsimp.ComomanAdaptivebanner), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String string =snapshot.getValue(String.class);

                // "fb:123" splits to ["fb", "123"]. An absent value, or one without a colon, gives
                // no more than one element, and no banner is added. With several colons only the
                // second piece becomes the unit id.
                String[] arrayString = string == null ? new String[0] : string.split("\\:");

                // Java's split drops trailing empty strings, so "fb:" with no unit id also gives
                // one element and is skipped.
                if (arrayString.length>1) {
                    // The new banner takes the place of the one shown before.
                    ((RelativeLayout) findViewById(R.id.adMobView)).removeAllViews();
                    adUnitId = arrayString[1];
                    if (arrayString[0].equals("fb"))
                    {

                        facebookAdView = new com.facebook.ads.AdView(FavoriteVideoActivity.this, adUnitId, AdSize.BANNER_HEIGHT_50);
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(facebookAdView);
                        facebookAdView.loadAd();
                    }
                    else if (arrayString[0].equals("mob"))
                    {
                        adContainer = findViewById(R.id.adMobView);
                        // Built with the application context rather than the activity, unlike the
                        // other two banner types.
                        googleAdView = new AdView(getApplicationContext());
                        googleAdView.setAdUnitId(adUnitId);
                        adContainer.addView(googleAdView);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float density = displayMetrics.density;
                        int adWidthPixels = displayMetrics.widthPixels;
                        // Converts the screen width from pixels to dp for the adaptive size,
                        // truncating: 1080 px at density 2.75 gives 392.7, so 392.
                        int adWidth = (int) (adWidthPixels / density);

                        com.google.android.gms.ads.AdSize adSize =
                                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FavoriteVideoActivity.this, adWidth);

                        googleAdView.setAdSize(adSize);
                        googleAdView.loadAd(adRequest);

                    }
                    else
                    {

                        // Any prefix other than "fb" or "mob" lands here, so "x:42" loads a MoPub
                        // banner with unit id "42".
                        MoPubView moPubBannerView = new MoPubView(FavoriteVideoActivity.this);
                        moPubBannerView.setAdUnitId(adUnitId);
                        moPubBannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                        // The MoPub banner is asked to load before it is added to the container,
                        // while the other two are added first.
                        moPubBannerView.loadAd();

                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        adContainer.addView(moPubBannerView);
                    }

                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        context = FavoriteVideoActivity.this;
        BannerLoadads();

        RelativeLayout adsClick = findViewById(R.id.adsclick);
        listeners.add(new Firebase(adsimp.qureka), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String status = snapshot.getValue(String.class);
                // Only the exact string "on" shows the area; a missing value (null) or any other
                // text hides it, and each remote change reapplies this.
                if ("on".equals(status))
                    adsClick.setVisibility(View.VISIBLE);
                else
                    adsClick.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaads();
            }
        });

        // Must be created before loadFavorites at the end of onCreate, which reads from it.
        databaseHelper = new DatabaseHelper(context);

        View view = findViewById(R.id.headerLayout);
        TextView headerText = view.findViewById(R.id.txt_header);
        ImageView backImage = view.findViewById(R.id.iv_back);

        headerText.setText(context.getString(R.string.fav));

        backImage.setOnClickListener(new DetailBackListener(this));

        recyclerView = findViewById(R.id.recyc_favourite);
        emptyText = findViewById(R.id.txt_noFav);
        emptyAnimation = findViewById(R.id.anim_empty);

        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only when the flag was raised elsewhere; a plain return to this
        // screen keeps the current list.
        if (refresh) {
            refresh = false;
            loadFavorites();
        }
    }

    /**
     * Rebuilds the grid from the favourite-videos table, turning each cursor row into a VideoModel
     * from its video id column and its thumbnail column parsed as a Uri. The finally block closes
     * the cursor and the database handle even if reading a row throws. The method then switches
     * between grid and empty state and installs a fresh two-column layout manager and adapter over
     * the same list.
     */
    public final void loadFavorites() {
        if (videos != null)
            videos.clear();

        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = databaseHelper.read_fav_videos();
        try {
            while (cursor.moveToNext()) {
                String videoid = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_ID));
                Uri thumbImageUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DatabaseHelper.ROW_VIDEOS)));
                VideoModel videoModel = new VideoModel(videoid, thumbImageUri);
                videos.add(videoModel);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }


        // With zero rows the grid is hidden and the empty text and animation are shown; any row
        // reverses this.
        if (videos.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyAnimation.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyAnimation.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        FavouriteVideoAdapter favouriteVideoAdapter = new FavouriteVideoAdapter(context, videos);
        recyclerView.setAdapter(favouriteVideoAdapter);

    }

    /**
     * Opens a fixed page in a custom tab tinted with purple_200 and tied to the Chrome package.
     */
    public void qurekaads()
    {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        // Launching from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any flags already on the intent.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://605.live.qureka.com/"));

    }
}
