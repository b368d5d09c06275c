/*
 * Drives the app's ad code through real screens and checks what each ad network renders, what gets
 * stored in shared preferences and how screens react to remote values. Tests change one remote
 * value at a time with with, or clear several with absent. Both put the old values back in a
 * finally block, so one test's remote data never leaks into the next. Screens come from
 * Screens.splash, Screens.start, Screens.hub or a button click followed by Screens.next.
 * Assertions on asynchronous loads go through Screens.waitUntil, and its boolean is asserted.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.AllCategoryActivity;
import com.selsato.MehndiDesigns.acts.AllDesignCateActivity;
import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.acts.CreationActivity;
import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;
import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.acts.HandDesignActivity;
import com.selsato.MehndiDesigns.acts.MoreCategoryActivity;
import com.selsato.MehndiDesigns.acts.MycreationActivity;
import com.selsato.MehndiDesigns.acts.OpenImageActivity;
import com.selsato.MehndiDesigns.acts.OpenVideoActivity;
import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.acts.TutorialDetail;
import com.selsato.MehndiDesigns.acts.TutorialGallery;
import com.selsato.MehndiDesigns.acts.VideosActivity;
import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.acts.ViewVideosActivity;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.common.SharedPref;
import com.selsato.MehndiDesigns.model.TutorialModal;
import com.selsato.MehndiDesigns.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ads of each place and the promo area, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Clicks the view with the button id on the from screen, then takes what Screens.next returns.
     * T is inferred from the caller's target type, so open(open(hub, R.id.btn_hand), R.id.li_fav)
     * yields a FavoriteActivity without a cast.
     */
    static <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return Screens.next(from);
    }

    /**
     * Uses List.toString to flatten everything Screens.collect gathers under the view into one
     * string, such as "[Facebook banner local-F]". Callers therefore test it with contains, not
     * equals.
     */
    static String text(View view) {
        List<String> texts = new ArrayList<>();
        Screens.collect(view, texts);
        return texts.toString();
    }

    /**
     * Compares whole messages, not substrings, against every log line recorded under the tag
     * during the test. Once a message has been logged, this keeps returning true for the rest of
     * the test.
     */
    static boolean shown(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** Runs the test with the remote value at path set, then puts the old value back. */
    static void with(String path, Object value, Check check) throws Exception {
        // The old value is read before the write so the finally block can restore it even when the
        // check throws.
        Object old = Screens.server().read(path);
        Screens.write(path, value);
        try {
            check.run();
        } finally {
            Screens.write(path, old);
        }
    }

    /** Runs the test with the remote values at the paths absent, then puts them back. */
    static void absent(List<String> paths, Check check) throws Exception {
        // An empty list is the base case, where every path has already been cleared by the
        // enclosing calls.
        if (paths.isEmpty()) {
            check.run();
        } else {
            // Each level nulls the head path through with and recurses on the rest. For paths a,
            // b, c: a is cleared, then b, then c, and the check runs with all three absent. As the
            // calls unwind, c is restored first and a last.
            with(paths.get(0), null, () -> absent(paths.subList(1, paths.size()), check));
        }
    }

    /**
     * Works like Runnable but may throw checked exceptions, so lambda bodies can call the Screens
     * helpers directly.
     */
    interface Check {
        void run() throws Exception;
    }

    /** Each screen that follows remote values, with the extras its callers give it. */
    static List<Intent> screens(Activity from) {
        // The modal is the TutorialDetail extra. The bundle with one tutorial_list entry lets
        // ViewImagesActivity open in its tutorial mode.
        TutorialModal modal = new TutorialModal();
        modal.setTitle("Preparing the paste");
        modal.setDetail("<p>Mix.</p>");
        Bundle gallery = new Bundle();
        gallery.putStringArrayList("tutorial_list", new ArrayList<>(List.of("media/gallery-1.png")));
        // Order matters: screensOpenWhileTheirRemoteValuesAreAbsent casts index 12 to
        // VideosActivity. Inserting an intent before it means updating that index.
        return List.of(
                new Intent(from, HandDesignActivity.class),
                new Intent(from, FootDesignsActivity.class).putExtra("cat_name", Helper.foot_design),
                new Intent(from, FavoriteActivity.class),
                new Intent(from, CategoryActivity.class),
                new Intent(from, AllCategoryActivity.class).putExtra("CATEGORY", "Arabic"),
                new Intent(from, MoreCategoryActivity.class),
                new Intent(from, AllDesignCateActivity.class).putExtra("CATEGORY", "Arabic"),
                new Intent(from, FavoriteFireActivity.class),
                new Intent(from, ViewImagesActivity.class).putExtra("isFrom", "tutorial").putExtra("sets", gallery),
                new Intent(from, Tutorial.class),
                new Intent(from, TutorialDetail.class).putExtra("modal", modal),
                new Intent(from, TutorialGallery.class),
                new Intent(from, VideosActivity.class),
                new Intent(from, ViewVideosActivity.class).putParcelableArrayListExtra("video_array", new ArrayList<VideoModel>()),
                new Intent(from, FavoriteVideoActivity.class),
                new Intent(from, CreationActivity.class),
                new Intent(from, MycreationActivity.class),
                new Intent(from, OpenImageActivity.class).putExtra("img_name", "none.jpg"),
                new Intent(from, OpenVideoActivity.class).putExtra("video_path", "none.mp4"));
    }

    @Test
    public void splashShowsLoadedAppOpenAdAndGoesOnWhenDismissed() throws Exception {
        SplashActivity splash = Screens.splash();
        // The load must be confirmed first, because the assertions after the advance hold only if
        // the ad existed when the splash went to show it.
        assertTrue(Screens.waitUntil(() -> splash.appOpenAd != null));
        Screens.advance(6000);
        // Shown, then dismissed: the ad is dropped and the ad layout is gone.
        assertNull(splash.appOpenAd);
        assertEquals(View.GONE, splash.mainAdsLayout.getVisibility());
        // The splash hands over to the start screen and finishes itself; it is not left on the
        // back stack.
        assertTrue(Screens.next(splash) instanceof StartActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAppOpenAdShowsOfflineInterstitial() throws Exception {
        // An empty Appopen value leaves appOpenAdId empty. The splash then loads an interstitial
        // and shows that instead, still ending on the start screen.
        with("Appopen", "", () -> {
            SplashActivity splash = Screens.splash();
            assertTrue(Screens.waitUntil(() -> "".equals(splash.appOpenAdId) && splash.interstitialAd != null));
            Screens.advance(6000);
            assertTrue(Screens.waitUntil(() -> shown("interstitial", "shown")));
            assertTrue(Screens.next(splash) instanceof StartActivity);
        });
    }

    @Test
    public void startNativeFromEachNetwork() throws Exception {
        // Each case pairs a remote value, a network prefix and a unit id after the colon, with the
        // text that network's native view shows.
        String[][] cases = {
                {"fb:local-F", "Facebook native local-F"},
                {"mopub:local-P", "MoPub native local-P"},
                {"mob:local-M", "AdMob native local-M"}};
        for (String[] c : cases) {
            with("StartNative", c[0], () -> {
                StartActivity start = Screens.start();
                // Facebook natives render in their own container; MoPub and AdMob share
                // native_ad_container.
                int container = c[0].startsWith("fb") ? R.id.fbnative_ad_container : R.id.native_ad_container;
                assertTrue(c[0], Screens.waitUntil(() -> text(start.findViewById(container)).contains(c[1])));
            });
        }
    }

    @Test
    public void startNativeFailureFallsBackToAdMobDefault() throws Exception {
        // An empty unit id makes the load fail.
        for (String failing : new String[]{"fb::x", "mopub::x"}) {
            with("StartNative", failing, () -> {
                StartActivity start = Screens.start();
                // Whichever network failed, the fallback always lands in the AdMob container with
                // adsimp.NativeDefault as its unit.
                assertTrue(failing, Screens.waitUntil(() ->
                        text(start.findViewById(R.id.native_ad_container)).contains("AdMob native " + adsimp.NativeDefault)));
            });
        }
    }

    @Test
    public void adsManageKeysLandUnderTheirSharedPrefNames() throws Exception {
        Map<String, Object> manage = new LinkedHashMap<>();
        manage.put("SplashInterstitial", "mob:local-Splash2");
        manage.put("ExitNative", "fb:local-Exit2");
        manage.put("Unknown", "mob:local-Unknown");
        // Replaces the whole AdsManage map, so every key missing from it counts as no longer sent.
        with("AdsManage", manage, () -> {
            StartActivity start = Screens.start();
            // Only the first stored key is waited for; the others are read straight after.
            // SplashInterstitial lands under SplashInterstitialManage, while ExitNative keeps its
            // own name.
            assertTrue(Screens.waitUntil(() -> "mob:local-Splash2".equals(SharedPref.getString(start, "SplashInterstitialManage"))));
            assertEquals("fb:local-Exit2", SharedPref.getString(start, "ExitNative"));
            // Keys no longer sent are cleared; an unknown key is not stored.
            assertEquals("", SharedPref.getString(start, "ComomanAdaptivebanner"));
            // The raw preferences file is checked because SharedPref.getString returns an empty
            // string for absent keys as well, as with ComomanAdaptivebanner above.
            assertFalse(start.getSharedPreferences("app_preferences", 0).contains("Unknown"));
            // AdxInterstitial and mainnative are not part of the map. They keep the values that
            // came from other remote paths, so replacing AdsManage leaves them alone.
            assertEquals("mob:local-OpenImageInterstitial", SharedPref.getString(start, "AdxInterstitial"));
            assertEquals("mob:local-MainANative", SharedPref.getString(start, "mainnative"));
        });
    }

    @Test
    public void bannerFromEachNetwork() throws Exception {
        // One hub serves all cases; each case opens a fresh hand screen so its banner loads under
        // the current value.
        MainActivity hub = Screens.hub();
        String[][] cases = {
                {"fb:local-F", "Facebook banner local-F"},
                {"mob:local-M", "AdMob banner local-M"},
                {"mopub:local-P", "MoPub banner local-P"}};
        for (String[] c : cases) {
            with("ComomanAdaptivebanner", c[0], () -> {
                Activity hand = open(hub, R.id.btn_hand);
                assertTrue(c[0], Screens.waitUntil(() -> text(hand.findViewById(R.id.adMobView)).contains(c[1])));
            });
        }
    }

    @Test
    public void interstitialShownOnBack() throws Exception {
        // Hub, then hand designs, then favourites; the favourites screen's interstitial is the one
        // under test.
        FavoriteActivity favourites = open(open(Screens.hub(), R.id.btn_hand), R.id.li_fav);
        assertTrue(Screens.waitUntil(() -> favourites.adMobInterstitial != null));
        // Nothing is shown on load; the interstitial waits for the back press.
        assertFalse(shown("interstitial", "shown"));
        favourites.onBackPressed();
        assertTrue(Screens.waitUntil(() -> shown("interstitial", "shown")));
        // Back from favourites goes to the start screen, not back to the hand screen.
        assertTrue(Screens.next(favourites) instanceof StartActivity);
    }

    @Test
    public void categoryFacebookInterstitialLoadsAndShowsOnTap() throws Exception {
        with("CategoryIntertitial", "fb:local-CF", () -> {
            CategoryActivity category = open(Screens.hub(), R.id.btn_category);
            // The latest dialog is the loading HUD that the category screen opens while its
            // interstitial loads.
            Dialog hud = ShadowDialog.getLatestDialog();
            assertTrue(text(hud.getWindow().getDecorView()).contains("Category Loading..."));
            assertTrue(Screens.waitUntil(() -> category.fbInterstitialAd != null && category.fbInterstitialAd.isAdLoaded()));
            // The HUD closes once the Facebook ad has loaded.
            assertFalse(hud.isShowing());
            RecyclerView rows = category.categoryRecycler;
            View row = rows.getChildAt(0);
            // Both events share the same down time and are 10 ms apart, which the list's item
            // listener reads as a tap on the first row.
            long now = SystemClock.uptimeMillis();
            // The point is one pixel inside the row's top-left corner, so it falls on that row and
            // no other.
            rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1, 0));
            rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 1, row.getY() + 1, 0));
            assertTrue(Screens.next(category) instanceof AllCategoryActivity);
            // Shown: the stand-in's ad is used up.
            assertFalse(category.fbInterstitialAd.isAdLoaded());
        });
    }

    @Test
    public void promoAreaFollowsQureka() throws Exception {
        Activity hand = open(Screens.hub(), R.id.btn_hand);
        View promo = hand.findViewById(R.id.adsclick);
        // The promo area starts hidden and turns visible only once its remote flag arrives.
        assertTrue(Screens.waitUntil(() -> promo.getVisibility() == View.VISIBLE));
        promo.performClick();
        // The click starts an activity whose data is the promo address; getNextStartedActivity
        // reads it without launching it.
        Intent tab = shadowOf(hand.getApplication()).getNextStartedActivity();
        assertEquals("https://605.live.qureka.com/", tab.getDataString());
        // Turning the flag off while the screen is open hides the area, so the screen keeps
        // listening for the remote value after it starts.
        with("qureka", "off", () -> assertTrue(Screens.waitUntil(() -> promo.getVisibility() == View.GONE)));
    }

    @Test
    public void categoryMopubInterstitialUsesItsUnitAndFallsBackToTheSavedOne() throws Exception {
        // The same hub opens both category screens, so the unit saved by the earlier start screen
        // is still in preferences for the fallback.
        MainActivity hub = Screens.hub();
        with("CategoryIntertitial", "mopub:local-CP", () -> {
            CategoryActivity category = open(hub, R.id.btn_category);
            assertTrue(Screens.waitUntil(() -> category.mopubInterstitial != null && category.mopubInterstitial.isReady()));
        });
        // An empty unit id fails; AdMob then loads the unit that the start screen saved.
        with("CategoryIntertitial", "mopub::x", () -> {
            CategoryActivity category = open(hub, R.id.btn_category);
            // After the MoPub failure the AdMob interstitial loads in its place, using
            // adxInterstitialId rather than the category value.
            assertTrue(Screens.waitUntil(() -> category.adMobInterstitial != null));
            assertEquals("mob:local-OpenImageInterstitial", category.adxInterstitialId);
        });
    }

    @Test
    public void screensOpenWhileTheirRemoteValuesAreAbsent() throws Exception {
        // All ten values are cleared for the whole block. The screens must open without crashing
        // and without ads.
        absent(List.of("qureka", "ComomanAdaptivebanner", "StartNative", "OpenImageInterstitial", "MainANative",
                "CategoryIntertitial", "ExitInterstitial", "ViewImageIntertitial", "ShowVideoInterstitial",
                "OpenImageActivityInterstitial"), () -> {
            MainActivity hub = Screens.hub();
            List<Activity> opened = new ArrayList<>();
            for (Intent intent : screens(hub)) {
                opened.add(Screens.launch(intent));
            }
            // Index 12 of screens is VideosActivity; its adapter is set only after its remote
            // values have been handled.
            VideosActivity videos = (VideosActivity) opened.get(12);
            // With no interstitial to wait for, the loading HUDs of the categories and the viewer
            // close.
            assertTrue(Screens.waitUntil(() -> videos.recyclerView.getAdapter() != null
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
            // Screens without a banner view pass, and any banner view that exists must have no
            // child ad.
            for (Activity screen : opened) {
                View banner = screen.findViewById(R.id.adMobView);
                assertTrue(banner == null || ((ViewGroup) banner).getChildCount() == 0);
            }
        });
    }

    @Test
    public void destroyedScreensNoLongerFollowRemoteValues() throws Exception {
        MainActivity hub = Screens.hub();
        // The controllers are kept so the same screens can be destroyed later and inspected
        // afterwards.
        List<ActivityController<Activity>> screens = new ArrayList<>();
        for (Intent intent : screens(hub)) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // The videos list has no promo area; its adapter follows the interstitial value.
            if (screen.get().findViewById(R.id.adsclick) != null) {
                screens.add(screen);
            }
        }
        // A separate start screen is built here because its adUnitId shows whether it still
        // applies StartNative after it is destroyed.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Before anything is destroyed, both remote values must have reached every kept screen.
        assertTrue(Screens.waitUntil(() -> "local-StartNative".equals(start.get().adUnitId)
                && screens.stream().allMatch(s -> s.get().findViewById(R.id.adsclick).getVisibility() == View.VISIBLE)));
        // Destroying the start screen and every kept screen runs each one through pause, stop and
        // destroy in order.
        start.pause().stop().destroy();
        for (ActivityController<Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Both values change while all screens are destroyed. If any screen still listened, its
        // promo area would hide or its unit id would change.
        with("qureka", "off", () -> with("StartNative", "mob:local-Later", () -> {
            for (ActivityController<Activity> screen : screens) {
                // The class name in the message names the screen that still reacted.
                assertEquals(screen.get().getLocalClassName(), View.VISIBLE, screen.get().findViewById(R.id.adsclick).getVisibility());
            }
            assertEquals("local-StartNative", start.get().adUnitId);
        }));
    }
}
