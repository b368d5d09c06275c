/*
 * Opens the tutorial gallery from the hub and checks it against the server's TutorialGallery data.
 * The two listed images must appear, and tapping one opens a pager on that page. A refresh with a
 * network reads the data again and picks up an entry written during the test and removed in
 * finally. A refresh without one shows a toast and leaves the list as it was.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selsato.MehndiDesigns.acts.TutorialGallery;
import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.adapter.TutorialImgAdapter;
import com.selsato.MehndiDesigns.fragments.ViewTutorialImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The tutorial gallery of the hub and the pager its images open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TutorialGalleryTest {
    /**
     * The local server's base URL; the image entries in the data are full URLs under it.
     */
    public static final String BASE = localfirebase.FirebaseServer.baseUrl();

    public static TutorialGallery gallery() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_tutorial_gallery).performClick();
        TutorialGallery gallery = Screens.next(hub);
        // The wait's result is not checked; two children means both images are bound.
        Screens.waitUntil(() -> gallery.recyclerView.getChildCount() == 2);
        return gallery;
    }

    @Test
    public void showsTheImagesAndOpensThePagerOnTheTappedOne() throws Exception {
        TutorialGallery gallery = gallery();
        assertEquals(Arrays.asList(BASE + "/media/gallery-1.png", BASE + "/media/gallery-2.png"),
                ((TutorialImgAdapter) gallery.recyclerView.getAdapter()).images);
        gallery.recyclerView.getChildAt(1).findViewById(R.id.item_iv).performClick();
        ViewImagesActivity pager = Screens.next(gallery);
        assertEquals(1, pager.viewPager.getCurrentItem());
        // FragmentPagerAdapter tags each page with the pager's id and the position, so this finds
        // the page at position 1.
        Fragment page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        assertEquals(ViewTutorialImageFragment.class, page.getClass());
        assertEquals(BASE + "/media/gallery-2.png", page.requireArguments().getString("image"));
        // The bottom bar is hidden on tutorial image pages.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void refreshReadsAgainOnlineAndToastsOffline() throws Exception {
        TutorialGallery gallery = gallery();
        // Key 3 adds a third entry after the two the gallery already shows.
        Screens.write("TutorialGallery/3", BASE + "/media/gallery-1.png");
        try {
            // refreshing is the swipe handler, called here directly.
            gallery.refreshing();
            Screens.waitUntil(() -> gallery.recyclerView.getAdapter().getItemCount() == 3);
            assertEquals(3, gallery.images.size());
            assertFalse(gallery.swipeRefreshLayout.isRefreshing());
        } finally {
            // Writing null deletes the key, so later tests see only two images.
            Screens.write("TutorialGallery/3", null);
        }
        ConnectivityManager connectivity = (ConnectivityManager) gallery.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The indicator is turned on first so the test can see the offline path turn it off.
        gallery.swipeRefreshLayout.setRefreshing(true);
        gallery.refreshing();
        assertEquals("no network found", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.swipeRefreshLayout.isRefreshing());
        // The offline refresh doesn't reload, so the list still holds three entries although the
        // third is gone from the server.
        assertEquals(3, gallery.images.size());
    }
}
