package com.selsato.MehndiDesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localfirebase.FirebaseServer;

/**
 * Runs the app as its launcher would under Robolectric, against the stand-in Firebase server:
 * screens are started from the intents the app sends, and the main looper runs while the
 * server's answers arrive.
 */
public final class Screens {
    public static FirebaseServer server;

    /** Starts the stand-in server once for the whole run; its data is fresh at each start. */
    public static synchronized FirebaseServer server() throws Exception {
        if (server == null) {
            server = FirebaseServer.start();
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the app's clock run on, e.g. through the splash delay. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last, now opened; null when it started none. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : launch(intent);
    }

    /** The splash, opened from the launcher's intent after the stand-in server is up. */
    public static SplashActivity splash() throws Exception {
        server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.getComponentName());
        return launch(launcher);
    }

    /** The start screen the splash opens once its app-open ad has loaded and its delay passed. */
    public static StartActivity start(SplashActivity splash) throws Exception {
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
        start.findViewById(R.id.rel_start).performClick();
        return next(start);
    }

    /** The text of every shown TextView (buttons included) of the screen, in layout order. */
    public static List<String> visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
