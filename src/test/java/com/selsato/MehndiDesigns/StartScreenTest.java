/*
 * Checks the start screen's actions against server data. Two database settings decide whether a
 * blocking update dialog appears, and restore resets them after every test so later tests see no
 * update demand. Exits are detected through ExitProbe, whose moveTaskToBack throws, and
 * assertExits, which catches that throw. Rate and share are checked by the intents they start, and
 * the double-back exit by its flag and toast timing.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start screen: update check, privacy, rate, share and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The store page that the update button and the rate fallback open, and that the share text
     * carries.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.selsato.MehndiDesigns";

    /** A start screen whose exit stops at its first step instead of ending the JVM. */
    public static class ExitProbe extends StartActivity {
        /**
         * The exception ends whatever click or back call reached the exit; assertExits matches its
         * message.
         */
        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            throw new IllegalStateException("exit");
        }
    }

    /**
     * Runs after every test, pass or fail; write waits until the client holds each value, so the
     * next test reads the reset data.
     */
    @After
    public void restore() throws Exception {
        Screens.write("force_update_required", false);
        Screens.write("force_update_current_version", "1.0");
    }

    static void requireVersion(String version) throws Exception {
        // Both values are written before the screen starts, so the check it makes on start reads
        // them.
        Screens.write("force_update_required", true);
        Screens.write("force_update_current_version", version);
    }

    static void assertExits(Runnable action) {
        try {
            action.run();
            // fail throws AssertionError, which is not an IllegalStateException, so it escapes the
            // catch and fails the test.
            fail("did not exit");
        } catch (IllegalStateException e) {
            assertEquals("exit", e.getMessage());
        }
    }

    @Test
    public void olderVersionShowsUpdateDialog() throws Exception {
        // Version 1.0 shows nothing in the next test, so 1.1 counts as newer than the running app.
        requireVersion("1.1");
        StartActivity start = Screens.start();
        // The dialog appears only after the server answers, so the test waits for the field to be
        // set.
        assertTrue(Screens.waitUntil(() -> start.updateDialog != null));
        assertTrue(start.updateDialog.isShowing());
        // Not cancelable, so back or a tap outside can't dismiss it.
        assertFalse(shadowOf(start.updateDialog).isCancelable());
        start.updateDialog.findViewById(R.id.update).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A second screen, built directly from the same update data, is used to reach the close
        // button's exit.
        ExitProbe probe = Robolectric.buildActivity(ExitProbe.class).setup().get();
        assertTrue(Screens.waitUntil(() -> probe.updateDialog != null));
        assertExits(() -> probe.updateDialog.findViewById(R.id.close).performClick());
    }

    @Test
    public void currentVersionShowsNothing() throws Exception {
        requireVersion("1.0");
        StartActivity start = Screens.start();
        // A later read of the root is answered after the checker's one.
        boolean[] answered = {false};
        // waitUntil returns only once this answer has come in, so assertNull checks after the
        // version read has been answered instead of racing it.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                answered[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        assertTrue(Screens.waitUntil(() -> answered[0]));
        assertNull(start.updateDialog);
    }

    @Test
    public void privacyOpensAndBackReturns() throws Exception {
        StartActivity start = Screens.start();
        // Opening privacy finishes the start screen, and back from privacy starts a new start
        // screen.
        start.findViewById(R.id.txt_privacy).performClick();
        Activity privacy = Screens.next(start);
        assertTrue(privacy instanceof PrivacyActivity);
        assertTrue(start.isFinishing());
        // The first shown text on the privacy page is the policy string.
        assertEquals(privacy.getString(R.string.privacy_policy_text), Screens.visibleText(privacy).get(0));
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        // Screens.next launches what privacy started on back.
        assertTrue(Screens.next(privacy) instanceof StartActivity);
    }

    @Test
    public void rateAndShare() throws Exception {
        StartActivity start = Screens.start();
        start.findViewById(R.id.li_rate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market scheme targets the store app.
        assertEquals("market://details?id=com.selsato.MehndiDesigns", rate.getDataString());

        start.findViewById(R.id.li_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // No store app: the web page opens in a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        // The filter needs the DEFAULT category because startActivity adds it to implicit intents;
        // only https is matched, so the market intent still has no handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(start.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(start.getPackageManager()).addIntentFilterForActivity(browser, filter);
        start.findViewById(R.id.li_rate).performClick();
        assertEquals(STORE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        StartActivity start = Screens.start();
        // The first back only arms the exit: it sets exitPressed and shows the toast.
        start.onBackPressed();
        assertEquals("double tap to exit!", ShadowToast.getTextOfLatestToast());
        assertTrue(start.exitPressed);
        // exitPressed is still set after 1900 ms and clears at 2000 ms, so the window is two
        // seconds of the fake clock.
        Screens.advance(1900);
        assertTrue(start.exitPressed);
        Screens.advance(100);
        assertFalse(start.exitPressed);

        // On a fresh probe, a second back 2000 ms after the first comes after the flag has
        // cleared, so it arms the exit again; only the third back, inside the window, reaches
        // moveTaskToBack.
        ExitProbe probe = Robolectric.buildActivity(ExitProbe.class).setup().get();
        probe.onBackPressed();
        Screens.advance(2000);
        probe.onBackPressed();
        assertTrue(probe.exitPressed);
        assertExits(probe::onBackPressed);
    }
}
