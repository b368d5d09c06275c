/*
 * Checks the tutorial list and detail screens against the server's getTutorial data. The list is
 * read by collecting the shown texts under its recycler, and it must follow data changes while
 * open. Rows are opened with a real touch down and up rather than performClick. The detail is
 * checked through its WebView's loaded HTML and its link and long-click handling, and back must
 * log the interstitial as shown before returning to the list.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.acts.TutorialDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The tutorials list of the hub and a tutorial's detail, against the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    public static Tutorial tutorials() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_tutorial).performClick();
        Tutorial tutorial = Screens.next(hub);
        // The wait's result is not asserted, so a short list shows up later as a failed equality.
        Screens.waitUntil(() -> tutorial.categoryRecycler.getChildCount() == 2);
        return tutorial;
    }

    @Test
    public void listsTheTitlesAndFollowsAChangeOfTheData() throws Exception {
        Tutorial tutorial = tutorials();
        assertEquals(Arrays.asList("Preparing the paste", "Drawing a simple vine"), rows(tutorial));
        // Writing key 3 while the screen is open tests the live update; each entry has a title and
        // an HTML detail.
        Screens.write("getTutorial/3", Map.of("title", "Drying the design", "detail", "<p>Wait.</p>"));
        try {
            // Any count other than 2 ends the wait, which means the update has reached the list.
            Screens.waitUntil(() -> tutorial.categoryRecycler.getChildCount() != 2);
            assertEquals(Arrays.asList("Preparing the paste", "Drawing a simple vine", "Drying the design"), rows(tutorial));
        } finally {
            // Removed in finally so other tests start with two tutorials.
            Screens.write("getTutorial/3", null);
        }
        tutorial.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowOpensItsDetailAndBackShowsTheExitAd() throws Exception {
        Tutorial tutorial = tutorials();
        View row = tutorial.categoryRecycler.getChildAt(1);
        // The tap lands 5 px in from the row's left edge and halfway down, inside the row, so the
        // row's own touch handling opens the detail.
        tap(tutorial.categoryRecycler, row.getLeft() + 5, row.getTop() + row.getHeight() / 2);
        TutorialDetail detail = Screens.next(tutorial);
        assertEquals("Drawing a simple vine", ((TextView) detail.findViewById(R.id.txt_header)).getText().toString());
        ShadowWebView web = shadowOf(detail.webView);
        // The word-selection script goes in right after the opening head tag.
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<html><head><script>var android={};"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains(
                "<body><h3>Drawing a simple vine</h3><p>Start with a curved line"));
        // Returning true means the WebView itself does not navigate to the link.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(detail.webView, "https://example.org/"));
        // The long-click listener reports the event as consumed.
        assertTrue(web.getOnLongClickListener().onLongClick(detail.webView));

        Screens.waitUntil(() -> detail.adMobInterstitial != null);
        // The log is cleared first so that only messages from this back press are matched.
        ShadowLog.clear();
        detail.findViewById(R.id.iv_back).performClick();
        // The interstitial's log line can come after the click returns, so the log is polled.
        assertTrue(Screens.waitUntil(() -> !ShadowLog.getLogsForTag("interstitial").isEmpty()));
        assertEquals("shown", ShadowLog.getLogsForTag("interstitial").get(0).msg);
        assertEquals(Tutorial.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    public static List<String> rows(Tutorial tutorial) {
        List<String> titles = new ArrayList<>();
        // collect skips hidden views and empty texts, so only shown titles come back, in row
        // order.
        Screens.collect(tutorial.categoryRecycler, titles);
        return titles;
    }

    public static void tap(RecyclerView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 50 ms later, well under the
        // long-press timeout, so they count as a tap; meta state 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
