/*
 * Launches the app from its launcher intent and checks that the splash ends on the start screen,
 * whose shown text includes Start.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherSplashEndsOnStartScreen() throws Exception {
        StartActivity start = Screens.start();
        assertTrue(Screens.visibleText(start).contains("Start"));
    }
}
