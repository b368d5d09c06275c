/*
 * Exercises the screens that list files the app saved earlier. Files are copied into the app's
 * external pictures folders before a screen opens. The screen is then reached through the hub, as
 * a user would reach it, and its grid, tabs and viewers are checked. Helpers here build those
 * files, lay out a grid so its children exist, pick a fragment of the creation screen by type and
 * check the share intent that viewers send. Each viewer test ends by deleting the file and
 * checking that the viewer finishes.
 */
package com.selsato.MehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.selsato.MehndiDesigns.acts.CreationActivity;
import com.selsato.MehndiDesigns.acts.MycreationActivity;
import com.selsato.MehndiDesigns.acts.OpenImageActivity;
import com.selsato.MehndiDesigns.acts.OpenVideoActivity;
import com.selsato.MehndiDesigns.common.Helper;
import com.selsato.MehndiDesigns.fragments.ImgCreationFragment;
import com.selsato.MehndiDesigns.fragments.VideoCreationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The user's saved images and videos: listed, opened, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** A file standing for an earlier save into the given folder. */
    static File saved(File folder, String name, String from) throws Exception {
        // mkdirs also makes missing parents and just returns false when the folder exists, so
        // repeated saves into one folder work.
        folder.mkdirs();
        File file = new File(folder, name);
        // Files.copy without options throws when the target exists, so each name must be new
        // within its folder.
        Files.copy(new File(from).toPath(), file.toPath());
        return file;
    }

    static File pictures(Activity activity) {
        // The tests save into this Mehndi Designs subfolder of the app's external pictures folder,
        // which shows up as Mehndi%20Designs in the share URIs.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Mehndi Designs");
    }

    /** The grid item's image at the given position, once the grid is laid out. */
    static View item(RecyclerView grid, int position) {
        // Robolectric lays nothing out by itself, so the grid is measured and laid out at a fixed
        // 480 by 800. Without this the grid has no bound children and getChildAt returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // getChildAt indexes laid-out children, not adapter positions; the two match only while
        // the grid is scrolled to the top.
        return grid.getChildAt(position).findViewById(R.id.item_creation);
    }

    static <T extends Fragment> T tab(CreationActivity creation, Class<T> type) {
        // Returns the first fragment of the given type currently added to the activity, or null
        // when there is none.
        for (Fragment fragment : creation.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The share button's chooser holds a SEND whose stream is the file's content URI. */
    static void assertShares(Activity viewer, View share, String path) throws Exception {
        share.performClick();
        // The viewer starts a chooser, so the SEND intent is read from the chooser's EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // path is passed already encoded, with spaces as %20, and must sit under the app_pictures
        // root of the app's provider authority.
        assertEquals("content://com.selsato.MehndiDesigns.provider/app_pictures/" + path, uri.toString());
        // Masking keeps only the read-grant bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void myCreationsListsSavedImagesAndEmptyTextAfterRefresh() throws Exception {
        MainActivity hub = Screens.hub();
        // Saved before the screen opens, so the first read of the folder already finds it.
        File image = saved(pictures(hub), "20240101_120000.jpg", "stubs/firebase/media/arabic-1.png");
        hub.findViewById(R.id.btn_mycreation).performClick();
        MycreationActivity my = Screens.next(hub);
        // The adapter is set only once the folder has been read, so its presence marks the end of
        // the first load.
        assertTrue(Screens.waitUntil(() -> my.recyclerView.getAdapter() != null));
        assertEquals(1, my.recyclerView.getAdapter().getItemCount());
        // Each entry's getImages holds the file's full path.
        assertEquals(image.getPath(), my.creations.get(0).getImages());
        assertEquals(View.GONE, my.emptyTextView.getVisibility());

        // A pull while the grid shows more than fits: the grid scrolls while the folder is read
        // again.
        for (int i = 0; i < 13; i++) {
            // The names run from 20240100.jpg to 20240109.jpg, then 202401010.jpg to
            // 202401012.jpg. All differ from the first file, so the folder ends up holding 14
            // files.
            saved(pictures(hub), "2024010" + i + ".jpg", "stubs/firebase/media/arabic-1.png");
        }
        Screens.pull(my.swipeRefreshLayout);
        assertTrue(Screens.waitUntil(() -> my.recyclerView.getAdapter().getItemCount() == 14));
        // Lays the grid out so it has children to scroll; the returned view is not used.
        item(my.recyclerView, 0);
        Screens.pull(my.swipeRefreshLayout);
        // Scrolling while the second refresh is running is the case under test; the reload must
        // still end with the same count.
        my.recyclerView.scrollBy(0, 400);
        // The refresh indicator turning off marks the end of the reload started by the second
        // pull.
        assertTrue(Screens.waitUntil(() -> !my.swipeRefreshLayout.isRefreshing()));
        assertEquals(14, my.recyclerView.getAdapter().getItemCount());

        // Pull to refresh once the files are gone: the empty text replaces the grid.
        for (File file : pictures(hub).listFiles()) {
            file.delete();
        }
        Screens.pull(my.swipeRefreshLayout);
        assertTrue(Screens.waitUntil(() -> my.emptyTextView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, my.recyclerView.getVisibility());

        // Back goes to the start screen, over which the loaded interstitial shows.
        assertTrue(Screens.waitUntil(() -> my.interstitialAd != null));
        my.findViewById(R.id.iv_back).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        // Back both starts the start screen and finishes this one.
        assertTrue(my.isFinishing());
    }

    @Test
    public void savedImageOpensSharesAndDeletes() throws Exception {
        MainActivity hub = Screens.hub();
        File image = saved(pictures(hub), "20240101_120000.jpg", "stubs/firebase/media/arabic-1.png");
        hub.findViewById(R.id.btn_mycreation).performClick();
        MycreationActivity my = Screens.next(hub);
        assertTrue(Screens.waitUntil(() -> my.recyclerView.getAdapter() != null));
        // The click goes to the item_creation view inside the first row.
        item(my.recyclerView, 0).performClick();
        OpenImageActivity viewer = Screens.next(my);
        // The viewer gets the file's full path, which its share and delete then act on.
        assertEquals(image.getPath(), viewer.imageName);

        // The space in the folder name is percent-encoded in the content URI.
        assertShares(viewer, viewer.shareView, "Mehndi%20Designs/20240101_120000.jpg");
        // Delete removes the file from disk and closes the viewer.
        viewer.deleteView.performClick();
        assertFalse(image.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void creationTabsListImagesAndShowEmptyTextWithoutVideos() throws Exception {
        MainActivity hub = Screens.hub();
        // This is the folder whose images the creation screen's image tab lists; the name only
        // needs to be new there.
        File image = saved(new File(Helper.getOutputPath(hub)), "a.jpg", "stubs/firebase/media/arabic-1.png");
        hub.findViewById(R.id.btn_creation).performClick();
        CreationActivity creation = Screens.next(hub);
        // Two tabs, images at index 0 and videos at index 1.
        assertEquals(2, creation.tabLayout.getTabCount());

        // The image tab exists as soon as the activity is set up, so tab finds it without
        // selecting it.
        ImgCreationFragment images = tab(creation, ImgCreationFragment.class);
        assertEquals(View.GONE, images.emptyText.getVisibility());
        item(images.recyclerView, 0).performClick();
        OpenImageActivity viewer = Screens.next(creation);
        assertEquals(image.getPath(), viewer.imageName);

        // Selecting the tab moves the pager, which getCurrentItem confirms.
        creation.tabLayout.getTabAt(1).select();
        assertEquals(1, creation.viewPager.getCurrentItem());
        VideoCreationFragment videos = tab(creation, VideoCreationFragment.class);
        // With no video saved, the video tab shows its empty text over an empty adapter.
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        assertEquals(0, videos.recyclerView.getAdapter().getItemCount());
    }

    static boolean ready(OpenVideoActivity player) throws Exception {
        // Each poll moves the looper's clock 20 ms so the player's scheduled work runs. Polling
        // stops at READY or after the ten seconds waitUntil allows.
        return Screens.waitUntil(() -> {
            Screens.advance(20);
            return player.player.getPlaybackState() == Player.STATE_READY;
        });
    }

    @Test
    public void creationTabsListEachFileOnceWhenTheirViewsAreMadeAgain() throws Exception {
        MainActivity hub = Screens.hub();
        saved(new File(Helper.getOutputPath(hub)), "a.jpg", "stubs/firebase/media/arabic-1.png");
        // Videos are read from a Mehndi Videos folder inside the pictures folder.
        saved(new File(pictures(hub), "Mehndi Videos"), "Video-1.mp4", "stubs/firebase/media/video-1.mp4");
        hub.findViewById(R.id.btn_creation).performClick();
        CreationActivity creation = Screens.next(hub);
        FragmentManager fragments = creation.getSupportFragmentManager();
        ImgCreationFragment images = tab(creation, ImgCreationFragment.class);
        VideoCreationFragment videos = tab(creation, VideoCreationFragment.class);
        // Detaching and then attaching both tabs destroys and recreates their views, so each tab
        // builds its list again.
        fragments.beginTransaction().detach(images).detach(videos).commitNow();
        fragments.beginTransaction().attach(images).attach(videos).commitNow();
        // One file per tab, so a count of 2 would mean the rebuilt list was appended to the old
        // one.
        assertEquals(1, images.recyclerView.getAdapter().getItemCount());
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void savedVideoPlaysInOpenVideoActivity() throws Exception {
        MainActivity hub = Screens.hub();
        File video = saved(new File(pictures(hub), "Mehndi Videos"), "Video-1.mp4",
                "stubs/firebase/media/video-1.mp4");
        hub.findViewById(R.id.btn_creation).performClick();
        CreationActivity creation = Screens.next(hub);
        // The image tab is empty, since only a video was saved.
        assertEquals(View.VISIBLE, tab(creation, ImgCreationFragment.class).emptyText.getVisibility());
        creation.tabLayout.getTabAt(1).select();
        VideoCreationFragment videos = tab(creation, VideoCreationFragment.class);
        assertEquals(View.GONE, videos.emptyText.getVisibility());
        item(videos.recyclerView, 0).performClick();
        // Built from the started intent directly rather than through Screens.next, so the test
        // keeps the controller and can drive the lifecycle later.
        ActivityController<OpenVideoActivity> screen =
                Robolectric.buildActivity(OpenVideoActivity.class, shadowOf(creation).getNextStartedActivity()).setup();
        OpenVideoActivity player = screen.get();
        assertEquals(video.getPath(), player.videoPath);

        assertTrue(ready(player));
        // ExoPlayer reports duration in milliseconds, so the saved clip is one second long.
        assertEquals(1000, player.player.getDuration());
        // The first track group's format shows the file was read as H.264 video.
        assertEquals("video/avc", player.player.getCurrentTrackGroups().get(0).getFormat(0).sampleMimeType);
        // Back from a moment in another app, the video is ready to play again.
        screen.pause().stop().restart().start().resume();
        assertTrue(ready(player));

        // The video's URI includes the subfolder, with each space encoded.
        assertShares(player, player.shareView, "Mehndi%20Designs/Mehndi%20Videos/Video-1.mp4");
        player.deleteView.performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }
}
