/*
 * Opens the hub's category screens and checks the rows, grids, likes and favourites built from the
 * server's Images data. grid walks the path from the hub through the category list and its loading
 * HUD to one category's grid, and returns that grid. Taps are sent as raw touch events because the
 * lists react to touches, not to clicks. Each image is reduced by shown to a string of its URL,
 * like flag and category, so whole lists can be compared with equals.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.AllCategoryActivity;
import com.selsato.MehndiDesigns.acts.AllDesignCateActivity;
import com.selsato.MehndiDesigns.acts.CategoryActivity;
import com.selsato.MehndiDesigns.acts.FavoriteFireActivity;
import com.selsato.MehndiDesigns.acts.MoreCategoryActivity;
import com.selsato.MehndiDesigns.acts.ViewImagesActivity;
import com.selsato.MehndiDesigns.adapter.FireImgAdapter;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.model.ImagesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Categories and online designs: the category lists, the grids read from Images/<category>, likes. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Builds the address the grids expect for an image on the server, for example base +
     * "/media/arabic-1.png".
     */
    static String url(String name) throws Exception {
        return Screens.server().base + "/media/" + name + ".png";
    }

    /** A finger's tap (down, up) on the row at the position, as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so the position matches the adapter position only
        // while the list has not scrolled.
        View row = list.getChildAt(position);
        // Five pixels in from the row's top-left corner keeps the touch inside that row.
        touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5);
    }

    static void touch(ViewGroup view, int action, float x, float y) {
        // Down time and event time are the same, and each call reads the clock afresh, so down and
        // up can be a few milliseconds apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The screen's text without the promo area, which shows when its remote flag arrives. */
    static List<String> texts(Activity activity) {
        List<String> texts = Screens.visibleText(activity);
        // List.remove(Object) drops only the first "Sponsored" entry; a second one would stay in
        // the list.
        texts.remove("Sponsored");
        return texts;
    }

    static List<String> shown(ArrayList<ImagesModel> images) {
        List<String> shown = new ArrayList<>();
        for (ImagesModel image : images) {
            // One entry per image, such as url("arabic-1") + " false Arabic", so like flags and
            // categories compare together with the URL.
            shown.add(image.getImage() + " " + image.getLike() + " " + image.getCategory());
        }
        return shown;
    }

    /** The hub's Categories, the HUD until the interstitial settles, then the grid of one row. */
    static AllCategoryActivity grid(int row) throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_category).performClick();
        CategoryActivity categories = Screens.next(hub);
        // Only one dialog may have been shown at this point, and it is the category screen's
        // loading HUD.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(List.of("Categories", "Arabic", "Indian", "Pakistani"), texts(categories));
        // The row index picks the category: 0 is Arabic, 1 Indian, 2 Pakistani, in the order just
        // asserted.
        tap(categories.categoryRecycler, row);
        AllCategoryActivity grid = Screens.next(categories);
        // The grid's first load is over once refreshing stops, so imagesList is complete when grid
        // returns.
        assertTrue(Screens.waitUntil(() -> !grid.swipeRefreshLayout.isRefreshing()));
        return grid;
    }

    @Test
    public void categoryRowShowsItsImagesInOrderWithTheirLikes() throws Exception {
        // The like is stored before the grid opens, so the first load must mark arabic-2 as "true"
        // and leave arabic-1 "false".
        new DatabaseHelper(RuntimeEnvironment.getApplication())
                .addFavoriteToFire(url("arabic-2"), "true", "Arabic");
        AllCategoryActivity grid = grid(0);

        assertEquals("Arabic", grid.category);
        assertEquals(List.of(url("arabic-1") + " false Arabic", url("arabic-2") + " true Arabic"),
                shown(grid.imagesList));
        // Both images are laid out as rows, not just held in the list.
        assertEquals(2, grid.recyclerView.getChildCount());
    }

    @Test
    public void pullReloadsAndOfflineKeepsTheList() throws Exception {
        AllCategoryActivity grid = grid(1);
        // A third Indian image is added on the server; the finally block removes it by writing
        // null.
        Screens.write("Images/Indian/3", url("indian-3"));
        try {
            // The pull must reload from the server, so the new image shows up at index 2.
            Screens.pull(grid.swipeRefreshLayout);
            assertTrue(Screens.waitUntil(() -> grid.imagesList.size() == 3));
            assertEquals(url("indian-3") + " false Indian", shown(grid.imagesList).get(2));

            // Clearing the active network makes the next pull fail on the connectivity check.
            shadowOf(grid.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Screens.pull(grid.swipeRefreshLayout);
            // Offline, the pull only shows the toast: the three loaded images stay and the spinner
            // stops.
            assertEquals("no network found", ShadowToast.getTextOfLatestToast());
            assertEquals(3, grid.imagesList.size());
            assertFalse(grid.swipeRefreshLayout.isRefreshing());
        } finally {
            Screens.write("Images/Indian/3", null);
        }
    }

    @Test
    public void likesInTheGridAndPagerShowInFavouritesAndUnlikeDropsOne() throws Exception {
        AllCategoryActivity grid = grid(2);
        // Favourites are opened first to check the empty state before anything is liked.
        grid.findViewById(R.id.li_fav).performClick();
        FavoriteFireActivity empty = Screens.next(grid);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_noFav).getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        // Liking in the grid goes through the holder's favourite button; its like icon shows at
        // once.
        FireImgAdapter.Holder first = (FireImgAdapter.Holder) grid.recyclerView.findViewHolderForAdapterPosition(0);
        first.favButton.performClick();
        assertEquals(View.VISIBLE, first.likeIcon.getVisibility());
        ((FireImgAdapter.Holder) grid.recyclerView.findViewHolderForAdapterPosition(1)).itemImage.performClick();
        // Tapping the second cell opens the pager on position 1, not 0.
        ViewImagesActivity pager = Screens.next(grid);
        assertEquals(1, pager.viewPager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page for position 1.
        View page = pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        // Share first saves the image, which needs storage access; without the grant it would ask
        // for permission instead.
        shadowOf(grid.getApplication()).grantPermissions(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE);
        page.findViewById(R.id.relShare).performClick();
        assertEquals("Image Saved...", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pager).getNextStartedActivity().getAction());
        // Liking inside the pager marks pakistani-2, so favourites end with both Pakistani images.
        page.findViewById(R.id.relFav_Img).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.like).getVisibility());
        pager.findViewById(R.id.iv_back).performClick();

        grid.findViewById(R.id.li_fav).performClick();
        FavoriteFireActivity favourites = Screens.next(grid);
        // Favourites list the likes in grid order, each marked "true".
        assertEquals(List.of(url("pakistani-1") + " true Pakistani", url("pakistani-2") + " true Pakistani"),
                shown(favourites.likedImages));
        assertEquals(View.GONE, favourites.findViewById(R.id.txt_noFav).getVisibility());
        // Unliking the first favourite drops it from the list and from the database's Pakistani
        // entries.
        favourites.recyclerView.getChildAt(0).findViewById(R.id.fav).performClick();
        assertEquals(List.of(url("pakistani-2") + " true Pakistani"), shown(favourites.likedImages));
        assertEquals(List.of(url("pakistani-2")), new DatabaseHelper(grid).getFireList("Pakistani"));
    }

    @Test
    public void moreDesignsRowOpensItsGridAndClosesTheList() throws Exception {
        MainActivity hub = Screens.hub();
        hub.findViewById(R.id.btn_more_category).performClick();
        MoreCategoryActivity more = Screens.next(hub);
        assertEquals(List.of("More Designs", "Finger", "Backhand"), texts(more));
        // Row 1 of More Designs is Backhand; tapping it closes the list and opens that category's
        // grid.
        tap(more.recyclerView, 1);
        assertTrue(more.isFinishing());
        AllDesignCateActivity grid = Screens.next(more);
        assertTrue(Screens.waitUntil(() -> !grid.swipeRefreshLayout.isRefreshing()));
        assertEquals(List.of(url("backhand-1") + " false Backhand", url("backhand-2") + " false Backhand"),
                shown(grid.imagesList));
    }
}
