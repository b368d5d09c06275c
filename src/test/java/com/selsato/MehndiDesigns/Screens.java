/*
 * Drives the app under Robolectric the way a device would. A launcher intent opens the splash, and
 * each later screen is opened from the intent the previous one started, so tests follow real
 * navigation. Answers from the local Firebase server arrive while the main looper is idle, so
 * waits run the looper and sleep for real time between polls instead of only moving the fake
 * clock. write changes server data and blocks until the app's client has the new value; pull and
 * splash reach into private library fields.
 */
package com.selsato.MehndiDesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import localfirebase.FirebaseServer;

/**
 * Runs the app as its launcher would under Robolectric, against the stand-in Firebase server:
 * screens are started from the intents the app sends, and the main looper runs while the
 * server's answers arrive.
 */
public final class Screens {
    /**
     * Shared by every test in the JVM; null until server() first runs.
     */
    public static FirebaseServer server;

    /** Starts the stand-in server once for the whole run; its data is fresh at each start. */
    public static synchronized FirebaseServer server() throws Exception {
        // synchronized keeps two callers from starting two servers.
        if (server == null) {
            server = FirebaseServer.start();
        }
        return server;
    }

    /**
     * Changes the server's data and waits until the app's database client holds the new value,
     * so that a read the app makes next can't be answered from its older copy.
     */
    public static void write(String path, Object value) throws Exception {
        server().write(path, value);
        // The older Firebase client needs the Android context before its first reference is made.
        Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
        // A fresh Object equals no value the server can send, so the wait can't pass before the
        // first answer. The one-slot array lets the listener replace it from inside the inner
        // class.
        Object[] seen = {new Object()};
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        };
        // The path is joined to the server's base, e.g. TutorialGallery/3 becomes base plus
        // /TutorialGallery/3.
        Firebase reference = new Firebase(server().base + "/" + path);
        reference.addValueEventListener(listener);
        // Objects.equals also matches a written null, which the listener sees once the key is
        // gone. If the value never shows within ten seconds, write carries on without failing.
        waitUntil(() -> Objects.equals(seen[0], value));
        // Removing the listener stops it updating seen after write returns.
        reference.removeEventListener(listener);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Uses wall-clock time, not the looper's fake clock, because the answers waited for come
        // from outside the looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs every main-looper task due now without moving the clock; delayed tasks
            // wait for advance.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives the other threads time to deliver their answers.
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the app's clock run on, e.g. through the splash delay. */
    public static void advance(long millis) {
        // idleFor moves the fake clock forward and runs each task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // The class is loaded by the component's name; the cast is unchecked, so a wrong T only
        // fails where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last, now opened; null when it started none. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call gives the one
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component, such as a chooser or a view of a web page, is not launched
        // and gives null.
        return intent == null || intent.getComponent() == null ? null : launch(intent);
    }

    /** The splash, opened from the launcher's intent after the stand-in server is up. */
    public static SplashActivity splash() throws Exception {
        // The server is started first so the app's database reads during launch reach it.
        server();
        // FileProvider keeps the roots it first read in a static map, but each test has its own
        // storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private; setAccessible lets the static map be cleared before the splash can
        // use FileProvider.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The component is resolved from the manifest's launcher entry, so whichever activity the
        // app declares for launch is opened.
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.getComponentName());
        return launch(launcher);
    }

    /** The start screen the splash opens once its app-open ad has loaded and its delay passed. */
    public static StartActivity start(SplashActivity splash) throws Exception {
        // Waits for the ad to load, then moves the fake clock 6000 ms; the screen the splash
        // starts then is returned.
        waitUntil(() -> splash.appOpenAd != null);
        advance(6000);
        return next(splash);
    }

    public static StartActivity start() throws Exception {
        return start(splash());
    }

    /** The hub, opened from the start screen as a user would. */
    public static MainActivity hub() throws Exception {
        StartActivity start = start();
        // rel_start is the start screen's view that opens the hub.
        start.findViewById(R.id.rel_start).performClick();
        return next(start);
    }

    /** What a pull ends in: the layout's refresh listener called (its end-of-animation call
     * that does it only comes from drawing, which Robolectric doesn't do). */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener holds the listener the app registered; a layout with none set gives a
        // NullPointerException on the next line.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The text of every shown TextView (buttons included) of the screen, in layout order. */
    public static List<String> visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so text under a
        // hidden parent is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and since Button extends TextView, button labels count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, which gives layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
