/*
 * Robolectric tests that drive the videos screens from the hub. Each test clicks through to the
 * list and waits until the adapter holds two items. It then lays the list out at 1080 by 1920 so
 * that rows get view holders, and clicks thumbnails and icons. Like state is checked in two
 * places: on each row's like and unlike icons, and as a row count from
 * DatabaseHelper.read_fav_videos. This shows that the list, the viewer and the favourites screen
 * all read and write the same table. The helpers are static so a test can reopen the list from a
 * later hub.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsato.MehndiDesigns.acts.FavoriteVideoActivity;
import com.selsato.MehndiDesigns.acts.VideosActivity;
import com.selsato.MehndiDesigns.acts.ViewVideosActivity;
import com.selsato.MehndiDesigns.adapter.VideoListAdapter;
import com.selsato.MehndiDesigns.common.DatabaseHelper;
import com.selsato.MehndiDesigns.fragments.ViewVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The videos section, its viewer and the liked videos, reached from the hub. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /** The videos screen opened from the hub, once its list has come from the server. */
    static VideosActivity videos() throws Exception {
        return videos(Screens.hub());
    }

    static VideosActivity videos(MainActivity hub) throws Exception {
        hub.findViewById(R.id.btn_videos).performClick();
        VideosActivity videos = Screens.next(hub);
        // The list arrives asynchronously, so this polls until the adapter exists and holds
        // exactly the two served videos. If that never happens, the assertion fails.
        assertTrue(Screens.waitUntil(() -> videos.recyclerView.getAdapter() != null
                && videos.recyclerView.getAdapter().getItemCount() == 2));
        // RecyclerView binds no view holders until it has been measured and laid out, so without
        // this pass item would find no holder.
        layout(videos.recyclerView);
        return videos;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static View item(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so this
        // throws NullPointerException on a list that has not been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static boolean liked(RecyclerView list, int position) {
        // A row counts as liked only when the like icon shows and the unlike icon is gone. A row
        // with both icons visible counts as not liked.
        return item(list, position, R.id.like).getVisibility() == View.VISIBLE
                && item(list, position, R.id.unlike).getVisibility() == View.GONE;
    }

    static int favourites() {
        // A fresh helper is opened on the application context, so the count reflects whatever the
        // screens wrote. Try-with-resources closes the cursor first and then the helper.
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
             Cursor cursor = db.read_fav_videos()) {
            return cursor.getCount();
        }
    }

    /** The viewer opened on the first video, and its page. */
    static ViewVideoFragment viewer(VideosActivity videos) throws Exception {
        // The tag is the one FragmentPagerAdapter gives item id 0 inside pager_video. The cast
        // fails if that page is some other fragment type.
        item(videos.recyclerView, 0, R.id.item_iv_video).performClick();
        ViewVideosActivity viewer = Screens.next(videos);
        return (ViewVideoFragment) viewer.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_video + ":0");
    }

    @Test
    public void listShowsServedVideosWithLikeMarksAndOpensViewer() throws Exception {
        VideosActivity first = videos();
        item(first.recyclerView, 1, R.id.fav_video).performClick();
        // Back must finish this list. The list opened again from the hub that back leads to must
        // still show the like made on row 1, so the like survives in storage.
        first.findViewById(R.id.iv_back).performClick();
        assertTrue(first.isFinishing());
        VideosActivity videos = videos(Screens.next(first));
        // The item's URI must equal the server base joined with the served path
        // /media/video-1.mp4.
        assertEquals(Screens.server().base + "/media/video-1.mp4", videos.videoList.get(0).getUris().toString());
        assertTrue(!liked(videos.recyclerView, 0) && liked(videos.recyclerView, 1));

        VideoListAdapter adapter = (VideoListAdapter) videos.recyclerView.getAdapter();
        // The click waits until the adapter's interstitial is set. The log is cleared first, so
        // only entries written by this click are checked.
        assertTrue(Screens.waitUntil(() -> adapter.adMobInterstitial != null));
        ShadowLog.clear();
        item(videos.recyclerView, 1, R.id.item_iv_video).performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        // The viewer intent carries the tapped position and the whole two-item list, which lets
        // the viewer page between both videos.
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals(2, open.getParcelableArrayListExtra("video_array").size());
        assertTrue(Screens.waitUntil(() -> !ShadowLog.getLogsForTag("interstitial").isEmpty()));
        assertEquals("shown", ShadowLog.getLogsForTag("interstitial").get(0).msg);

        videos.findViewById(R.id.li_fav).performClick();
        assertEquals(FavoriteVideoActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeThenUnlikeInListWritesTable() throws Exception {
        RecyclerView list = videos().recyclerView;
        item(list, 0, R.id.fav_video).performClick();
        assertTrue(liked(list, 0));
        assertEquals(1, favourites());
        item(list, 0, R.id.fav_video).performClick();
        assertTrue(!liked(list, 0));
        assertEquals(0, favourites());
    }

    @Test
    public void viewerPlaysSavesSharesAndLikes() throws Exception {
        // Both storage permissions are granted up front, so saving and sharing write the file
        // instead of asking for permission, which is the case the next test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewVideoFragment page = viewer(videos());
        assertNotNull(page.playerView.getPlayer());
        ViewVideosActivity viewer = (ViewVideosActivity) page.getActivity();
        viewer.viewPager.setCurrentItem(1);
        Screens.advance(100);
        // Paging to the second page and back must leave page 0 still holding a player.
        viewer.viewPager.setCurrentItem(0);
        Screens.advance(100);
        assertNotNull(page.playerView.getPlayer());

        page.saveLayout.performClick();
        // The toast appears at once but the file is written asynchronously into a folder named
        // Mehndi Videos. The test therefore waits until the length matches the served file before
        // comparing bytes.
        assertEquals("Video Saved..", ShadowToast.getTextOfLatestToast());
        assertEquals("Mehndi Videos", page.videoFile.getParentFile().getName());
        byte[] served = Files.readAllBytes(new File("stubs/firebase/media/video-1.mp4").toPath());
        assertTrue(Screens.waitUntil(() -> page.videoFile.length() == served.length));
        assertArrayEquals(served, Files.readAllBytes(page.videoFile.toPath()));

        // Share saves the video again and opens the chooser once that file is whole.
        page.shareLayout.performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null));
        assertArrayEquals(served, Files.readAllBytes(page.videoFile.toPath()));
        // The started intent is the chooser. The send intent sits in its EXTRA_INTENT, and its
        // stream is a URI under the app's provider authority whose path ends in the saved file's
        // name.
        Intent send = shadowOf(page.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selsato.MehndiDesigns.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(page.videoFile.getName()));

        // The viewer's like button writes the same table: one tap adds a row and a second tap
        // removes it.
        page.favLayout.performClick();
        assertEquals(View.VISIBLE, page.likeIcon.getVisibility());
        assertEquals(1, favourites());
        page.favLayout.performClick();
        assertEquals(View.VISIBLE, page.unlikeIcon.getVisibility());
        assertEquals(0, favourites());
    }

    @Test
    public void viewerWithoutStoragePermissionAsksForIt() throws Exception {
        ViewVideoFragment page = viewer(videos());
        page.saveLayout.performClick();
        // Without granted permissions, saving requests them with code 200 and leaves videoFile
        // null.
        assertEquals(200, shadowOf(page.getActivity()).getLastRequestedPermission().requestCode);
        assertNull(page.videoFile);
    }

    @Test
    public void favouritesShowLikedVideoAndDropUnliked() throws Exception {
        VideosActivity videos = videos();
        item(videos.recyclerView, 1, R.id.fav_video).performClick();
        videos.findViewById(R.id.li_fav).performClick();
        FavoriteVideoActivity favourites = Screens.next(videos);
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        // Liking row 1 makes the video with id 2 the only favourite, and emptyText stays hidden
        // while that row exists.
        assertEquals("2", favourites.videos.get(0).getId());
        assertEquals(View.GONE, favourites.emptyText.getVisibility());

        // The favourites list needs its own layout pass before item can reach its row.
        layout(favourites.recyclerView);
        item(favourites.recyclerView, 0, R.id.fav_video).performClick();
        // Unliking inside favourites drops the row from the adapter at once, as well as from the
        // table.
        assertEquals(0, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals(0, favourites());
        videos.findViewById(R.id.li_fav).performClick();
        // A favourites screen opened again with nothing liked shows its empty text.
        assertEquals(View.VISIBLE, Screens.<FavoriteVideoActivity>next(videos).emptyText.getVisibility());
    }
}
