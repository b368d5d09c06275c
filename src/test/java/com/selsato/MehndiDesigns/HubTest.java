/*
 * Walks the hub's nine section buttons in order. Each click must start the matching screen, which
 * is then opened; for the two screens that lead back to the hub, back is pressed and must start
 * the hub again. A final foot-button click checks the category name extra carried to the next
 * screen.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.acts.CreationActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.acts.HandDesignActivity;
import com.selsato.MehndiDesigns.acts.MoreCategoryActivity;
import com.selsato.MehndiDesigns.acts.MycreationActivity;
import com.selsato.MehndiDesigns.acts.Tutorial;
import com.selsato.MehndiDesigns.acts.TutorialGallery;
import com.selsato.MehndiDesigns.acts.VideosActivity;
import com.selsato.MehndiDesigns.common.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start opens the hub, each hub button its section; Tutorial's and Videos' back return to the hub. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainActivity hub = Screens.hub();
        // The two arrays are paired by index, so a button added to one must go at the same
        // position in the other.
        int[] buttons = {R.id.btn_hand, R.id.btn_foot, R.id.btn_category, R.id.btn_more_category,
                R.id.btn_tutorial, R.id.btn_tutorial_gallery, R.id.btn_videos, R.id.btn_creation,
                R.id.btn_mycreation};
        Class<?>[] screens = {HandDesignActivity.class, FootDesignsActivity.class, CategoryActivity.class,
                MoreCategoryActivity.class, Tutorial.class, TutorialGallery.class, VideosActivity.class,
                CreationActivity.class, MycreationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // peekNextStartedActivity reads the intent without taking it from the queue, so
            // Screens.next can still take and launch it on the next line.
            Intent intent = shadowOf(hub).peekNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Screens.next(hub);
            // Only these two screens are checked for back, and what they start is read from the
            // opened screen's shadow, not the hub's.
            if (screen instanceof Tutorial || screen instanceof VideosActivity) {
                screen.onBackPressed();
                assertEquals(MainActivity.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Screens.next already took every earlier intent from the hub's queue, so this returns the
        // foot click's intent and not a leftover.
        hub.findViewById(R.id.btn_foot).performClick();
        assertEquals(Helper.foot_design, shadowOf(hub).getNextStartedActivity().getStringExtra("cat_name"));
    }
}
