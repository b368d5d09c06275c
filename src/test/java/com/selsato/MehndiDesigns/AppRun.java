/*
 * Launches the app the way its launcher does, waits for the start screen's default text to hide,
 * then prints the class name and the indented visible text of the splash and start screens.
 */
package com.selsato.MehndiDesigns;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app as its launcher does and prints the visible text
 * of each screen that opened. Not a test; surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        SplashActivity splash = Screens.splash();
        print(splash);
        StartActivity start = Screens.start(splash);
        // The wait's result is ignored: if the default text never hides, the start screen is
        // printed as it stands.
        Screens.waitUntil(() -> start.defaultText.getVisibility() == View.GONE);
        print(start);
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.visibleText(activity)) {
            System.out.println("   " + text);
        }
    }
}
