package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.AllCategoryActivity;
import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.common.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ads of each place and the promo area, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return Screens.next(from);
    }

    static String text(View view) {
        List<String> texts = new ArrayList<>();
        Screens.collect(view, texts);
        return texts.toString();
    }

    static boolean shown(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** Runs the test with the remote value at path set, then puts the old value back. */
    static void with(String path, Object value, Check check) throws Exception {
        Object old = Screens.server().read(path);
        Screens.write(path, value);
        try {
            check.run();
        } finally {
            Screens.write(path, old);
        }
    }

    interface Check {
        void run() throws Exception;
    }

    @Test
    public void splashShowsLoadedAppOpenAdAndGoesOnWhenDismissed() throws Exception {
        SplashActivity splash = Screens.splash();
        assertTrue(Screens.waitUntil(() -> splash.appOpenAd != null));
        Screens.advance(6000);
        // Shown, then dismissed: the ad is dropped and the ad layout is gone.
        assertNull(splash.appOpenAd);
        assertEquals(View.GONE, splash.mainAdsLayout.getVisibility());
        assertTrue(Screens.next(splash) instanceof StartActivity);
    }

    @Test
    public void splashWithoutAppOpenAdShowsOfflineInterstitial() throws Exception {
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
        String[][] cases = {
                {"fb:local-F", "Facebook native local-F"},
                {"mopub:local-P", "MoPub native local-P"},
                {"mob:local-M", "AdMob native local-M"}};
        for (String[] c : cases) {
            with("StartNative", c[0], () -> {
                StartActivity start = Screens.start();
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
        with("AdsManage", manage, () -> {
            StartActivity start = Screens.start();
            assertTrue(Screens.waitUntil(() -> "mob:local-Splash2".equals(SharedPref.getString(start, "SplashInterstitialManage"))));
            assertEquals("fb:local-Exit2", SharedPref.getString(start, "ExitNative"));
            // Keys no longer sent are cleared; an unknown key is not stored.
            assertEquals("", SharedPref.getString(start, "ComomanAdaptivebanner"));
            assertFalse(start.getSharedPreferences("app_preferences", 0).contains("Unknown"));
            assertEquals("mob:local-OpenImageInterstitial", SharedPref.getString(start, "AdxInterstitial"));
            assertEquals("mob:local-MainANative", SharedPref.getString(start, "mainnative"));
        });
    }

    @Test
    public void bannerFromEachNetwork() throws Exception {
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
        FavoriteActivity favourites = open(open(Screens.hub(), R.id.btn_hand), R.id.li_fav);
        assertTrue(Screens.waitUntil(() -> favourites.adMobInterstitial != null));
        assertFalse(shown("interstitial", "shown"));
        favourites.onBackPressed();
        assertTrue(Screens.waitUntil(() -> shown("interstitial", "shown")));
        assertTrue(Screens.next(favourites) instanceof StartActivity);
    }

    @Test
    public void categoryFacebookInterstitialLoadsAndShowsOnTap() throws Exception {
        with("CategoryIntertitial", "fb:local-CF", () -> {
            CategoryActivity category = open(Screens.hub(), R.id.btn_category);
            Dialog hud = ShadowDialog.getLatestDialog();
            assertTrue(text(hud.getWindow().getDecorView()).contains("Category Loading..."));
            assertTrue(Screens.waitUntil(() -> category.fbInterstitialAd != null && category.fbInterstitialAd.isAdLoaded()));
            assertFalse(hud.isShowing());
            RecyclerView rows = category.categoryRecycler;
            View row = rows.getChildAt(0);
            long now = SystemClock.uptimeMillis();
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
        assertTrue(Screens.waitUntil(() -> promo.getVisibility() == View.VISIBLE));
        promo.performClick();
        Intent tab = shadowOf(hand.getApplication()).getNextStartedActivity();
        assertEquals("https://605.live.qureka.com/", tab.getDataString());
        with("qureka", "off", () -> assertTrue(Screens.waitUntil(() -> promo.getVisibility() == View.GONE)));
    }
}
