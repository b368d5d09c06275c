/*
 * Works through the designs shipped in assets: the hub's hand and foot screens, a folder's grid,
 * the paged image viewer and favourites. Likes are checked at both ends, in the views and in
 * DatabaseHelper. foot and viewer build the usual path from the hub to a folder grid and its
 * viewer. page finds the fragment on screen so its buttons can be clicked. Save and share are run
 * with storage access granted and with it denied.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.selsato.MehndiDesigns.acts.FavoriteActivity;
import com.selsato.MehndiDesigns.acts.FootDesignsActivity;
import com.selsato.MehndiDesigns.acts.HandDesignActivity;
import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.fragments.ViewImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The designs shipped in assets: hand cards, a folder's grid, the image viewer, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HandFootDesignsTest {
    /**
     * The order matters: the permission request is compared with assertArrayEquals against this
     * array.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static FootDesignsActivity foot() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_foot).performClick();
        return Screens.next(hub);
    }

    /**
     * Looks up a view inside the i-th laid-out child, which matches adapter position i while the
     * list is unscrolled.
     */
    static View cell(RecyclerView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    /** The viewer's page on screen (only the current page is resumed). */
    static ViewImageFragment page(ViewImagesActivity viewer) {
        // Returns null when no page is resumed, and throws ClassCastException if a resumed
        // fragment is not a ViewImageFragment.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return (ViewImageFragment) f;
        }
        return null;
    }

    /** The viewer opened on the grid's second image. */
    static ViewImagesActivity viewer(FootDesignsActivity foot) throws Exception {
        cell(foot.findViewById(R.id.foot_grid), 1, R.id.item_iv).performClick();
        return Screens.next(foot);
    }

    @Test
    public void handCardsRefreshAndOpenTheirFolder() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_hand).performClick();
        HandDesignActivity hand = Screens.next(hub);
        RecyclerView cards = hand.findViewById(R.id.recyc_hand);
        // Nine cards, one per asset folder.
        assertEquals(9, cards.getAdapter().getItemCount());

        // A like is stored straight in the database; only the pull that follows should bring it
        // into hand.hands.
        new DatabaseHelper(hand).addFavorite("latestmehndidesigns-2.png", "true", "LatestMehndiDesigns");
        SwipeRefreshLayout swipe = hand.findViewById(R.id.swipeHandLayout);
        Screens.pull(swipe);
        assertEquals(9, hand.hands.size());
        // Card 0, image 1 is latestmehndidesigns-2.png, so its like flag reads "true" after the
        // reload.
        assertEquals("true", hand.hands.get(0).getList().get(1).getLike());
        assertFalse(swipe.isRefreshing());
        Screens.advance(100);

        // The second card's info area opens that card's folder, SimpleMehndiDesigns, which has two
        // images.
        cell(cards, 1, R.id.cate_infoLayout1).performClick();
        FootDesignsActivity folder = Screens.next(hand);
        assertEquals("SimpleMehndiDesigns", folder.category);
        assertEquals(2, ((RecyclerView) folder.findViewById(R.id.foot_grid)).getAdapter().getItemCount());

        // getNextStartedActivity checks which screen was started without launching it, so hand
        // stays in front for the back button.
        hand.findViewById(R.id.li_fav).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(hand).getNextStartedActivity().getComponent().getClassName());
        hand.findViewById(R.id.iv_back).performClick();
        assertTrue(hand.isFinishing());
    }

    @Test
    public void gridLikeRoundTripInData() throws Exception {
        FootDesignsActivity foot = foot();
        RecyclerView grid = foot.findViewById(R.id.foot_grid);
        DatabaseHelper db = new DatabaseHelper(foot);
        // The first click stores the image name under FootDesigns and shows the like icon; the
        // second removes the name and shows the unlike icon.
        cell(grid, 0, R.id.fav).performClick();
        assertEquals(Collections.singletonList("footdesigns-1.png"), db.getList("FootDesigns"));
        assertEquals(View.VISIBLE, cell(grid, 0, R.id.like).getVisibility());
        cell(grid, 0, R.id.fav).performClick();
        assertTrue(db.getList("FootDesigns").isEmpty());
        assertEquals(View.VISIBLE, cell(grid, 0, R.id.unlike).getVisibility());

        foot.findViewById(R.id.li_fav).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(foot).getNextStartedActivity().getComponent().getClassName());
        foot.findViewById(R.id.iv_back).performClick();
        assertTrue(foot.isFinishing());
    }

    @Test
    public void viewerLikeMarksGridAndFavourites() throws Exception {
        FootDesignsActivity foot = foot();
        ViewImagesActivity viewer = viewer(foot);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The viewer opens on the tapped image's position, 1 of 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("footdesigns-2.png", page(viewer).imageName);

        page(viewer).getView().findViewById(R.id.relFav_Img).performClick();
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
        // Pausing and resuming the grid makes it read the likes again, which picks up the like
        // made in the viewer.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(foot);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(foot);
        RecyclerView grid = foot.findViewById(R.id.foot_grid);
        Screens.advance(100);
        // Only the second cell is liked, so the first cell's like icon stays gone.
        assertEquals(View.VISIBLE, cell(grid, 1, R.id.like).getVisibility());
        assertEquals(View.GONE, cell(grid, 0, R.id.like).getVisibility());

        foot.findViewById(R.id.li_fav).performClick();
        FavoriteActivity favourites = Screens.next(foot);
        RecyclerView liked = favourites.findViewById(R.id.recyc_favourite);
        assertEquals(1, liked.getAdapter().getItemCount());
        // Unliking from favourites empties both the list and the database's liked list.
        cell(liked, 0, R.id.fav).performClick();
        assertEquals(0, liked.getAdapter().getItemCount());
        assertTrue(new DatabaseHelper(foot).getLikedList().isEmpty());
    }

    @Test
    public void saveWritesJpegAndShareSendsIt() throws Exception {
        // Storage is granted for the whole app before the viewer opens, so save writes without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ViewImagesActivity viewer = viewer(foot());
        page(viewer).getView().findViewById(R.id.relSave).performClick();
        // Saves go to the Mehndi Designs folder under the app's external Pictures directory, and
        // exactly one file is expected.
        File dir = new File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Mehndi Designs");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Java bytes are signed, so each byte is masked with 0xff before the shift; FF D8 becomes
        // (0xFF << 8) | 0xD8 = 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
        assertEquals("Image Saved...", ShadowToast.getTextOfLatestToast());

        page(viewer).getView().findViewById(R.id.relShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries an image type and a content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's file provider and names the same file the page saved.
        assertEquals("com.selsato.MehndiDesigns.provider", stream.getAuthority());
        assertEquals(page(viewer).savedFile.getName(), stream.getLastPathSegment());
        assertTrue(page(viewer).savedFile.length() > 0);
    }

    @Test
    public void saveAndShareAskForStorageWhenNotGranted() throws Exception {
        // With storage denied, each button must ask for it instead of writing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        ViewImagesActivity viewer = viewer(foot());
        for (int button : new int[] {R.id.relSave, R.id.relShare}) {
            page(viewer).getView().findViewById(button).performClick();
            // Both buttons use request code 200 and ask for write and read storage in STORAGE's
            // order.
            ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
            assertEquals(200, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
        }
        // Nothing was saved, so the page's savedFile stays null.
        assertNull(page(viewer).savedFile);
    }

    @Test
    public void favouritesEmptyStateAndBackToStart() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_hand).performClick();
        HandDesignActivity hand = Screens.next(hub);
        hand.findViewById(R.id.li_fav).performClick();
        FavoriteActivity favourites = Screens.next(hand);
        // With no likes, the list is hidden and the empty text and animation show instead.
        assertEquals(View.GONE, favourites.recyclerView.getVisibility());
        assertTrue(Screens.visibleText(favourites).contains("No favourites yet"));
        assertEquals(View.VISIBLE, favourites.emptyAnimation.getVisibility());
        // The animation's composition loads asynchronously, so the test waits for it.
        assertTrue(Screens.waitUntil(() -> favourites.emptyAnimation.getComposition() != null));

        favourites.findViewById(R.id.iv_back).performClick();
        assertTrue(favourites.isFinishing());
        // Back from favourites finishes the screen and starts the start screen, not the screen
        // that opened favourites.
        assertEquals(StartActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }
}
