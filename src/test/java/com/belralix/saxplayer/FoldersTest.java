/*
 * Exercises the main activity's folder screen with real files under Robolectric's external storage
 * and a media provider registered by AppHost. It covers rows per folder with counts, opening a
 * folder into its video list, the interstitial path, back navigation and both refresh triggers.
 * MainActivity.clickCount is static, and each test sets it before tapping to choose the path. With
 * 3 a tap opens the folder at once; with 2 it first shows the wait dialog and the interstitial.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.VideoFolder;
import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The folder list: scan, open a folder, the interstitial on every third tap, back and refresh. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /**
     * Rows are sorted so that assertions do not depend on scan order.
     */
    public static List<String> folderRows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        for (VideoFolder folder : activity.folders) {
            rows.add(folder.getName() + ":" + folder.count);
        }
        Collections.sort(rows);
        return rows;
    }

    /**
     * Every row whose name matches is clicked, so two folders with the same name are both tapped.
     */
    public static void tap(MainActivity activity, String folder) {
        for (int i = 0; i < activity.folders.size(); i++) {
            if (activity.folders.get(i).getName().equals(folder)) {
                activity.folderListView.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /** A media store row whose file is gone: a link to no file. */
    public static void goneVideo(String path) throws Exception {
        File link = new File(Environment.getExternalStorageDirectory(), path);
        link.getParentFile().mkdirs();
        // The link's name exists in the directory while its target does not.
        Files.createSymbolicLink(link.toPath(), Paths.get("/nonexistent.mp4"));
    }

    @Test
    public void theListHasOneRowPerFolderWithItsCountAndSkipsGoneFiles() throws Exception {
        // Movies holds two videos and Camera one. Backup/Movies is a second folder that is also
        // named Movies.
        AppHost.video("Movies/a.mp4");
        AppHost.video("Movies/b.mkv");
        AppHost.video("Camera/c.mp4");
        AppHost.video("Backup/Movies/d.mp4");
        // Old holds only a gone file.
        goneVideo("Old/gone.mp4");
        MainActivity activity = AppHost.start(true);
        // The Old folder gets no row, and the two Movies folders stay separate rows with counts 1
        // and 2.
        assertEquals(Arrays.asList("Camera:1", "Movies:1", "Movies:2"), folderRows(activity));
        assertEquals(View.VISIBLE, activity.videoDataLayout.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(3, activity.folderListView.getAdapter().getItemCount());

        // a folder that shares its name with another opens with its own videos alone
        MainActivity.clickCount = 3;
        // Selecting by path rather than name picks the nested Backup/Movies folder.
        for (int i = 0; i < activity.folders.size(); i++) {
            if (activity.folders.get(i).path.contains("Backup")) {
                activity.folderListView.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Only d.mp4 opens, not the videos of the other Movies folder.
        assertEquals(1, activity.videos.size());
    }

    @Test
    public void aTapOpensTheFolderWithItsExistingVideosAndBackReturnsToTheRescannedList() throws Exception {
        AppHost.video("Movies/a.mp4");
        AppHost.video("Movies/b.mp4");
        // The folder holds two real videos and one gone link.
        goneVideo("Movies/gone.mp4");
        MainActivity activity = AppHost.start(true);
        MainActivity.clickCount = 3;
        tap(activity, "Movies");
        // The toolbar title becomes the folder's name.
        assertEquals("Movies", activity.toolbar.getTitle().toString());
        // The folder list is hidden while the video list shows.
        assertEquals(View.GONE, activity.swipeRefresh.getVisibility());
        assertEquals(View.VISIBLE, activity.videoListView.getVisibility());
        // The gone link is left out, so two videos are listed.
        assertEquals(2, activity.videoListView.getAdapter().getItemCount());

        // This file is added while the folder is open; it shows only because back rescans.
        AppHost.video("Camera/c.mp4");
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.swipeRefresh.getVisibility());
        assertEquals(View.GONE, activity.videoListView.getVisibility());
        // Movies now counts 3, the gone link included, while its opened list held 2.
        assertEquals(Arrays.asList("Camera:1", "Movies:3"), folderRows(activity));
        // Back from the folder list itself finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyThirdTapGoesThroughTheInterstitialWhoseFailureOpensTheFolder() throws Exception {
        AppHost.video("Movies/a.mp4");
        MainActivity activity = AppHost.start(true);
        // With this value, the tap takes the interstitial path.
        MainActivity.clickCount = 2;
        tap(activity, "Movies");
        // The wait dialog shows while the interstitial is requested.
        assertTrue(activity.waitDialog.isShowing());
        assertEquals(activity.getString(R.string.admob_interestial_ads), activity.interstitialAd.adUnitId);
        // The folder has not opened yet.
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        // Idling lets the pending load finish; its failure dismisses the dialog and opens the
        // folder.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.waitDialog.isShowing());
        assertEquals("Movies", activity.toolbar.getTitle().toString());
        assertEquals(1, activity.videos.size());
    }

    @Test
    public void pullToRefreshAndTheRefreshItemRescan() throws Exception {
        // The activity starts with no videos, so the first file appears only after a rescan.
        MainActivity activity = AppHost.start(true);
        // The pull-to-refresh listener is taken from SwipeRefreshLayout's private mListener field
        // and called directly.
        AppHost.video("Movies/a.mp4");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.swipeRefresh, "mListener")).onRefresh();
        assertEquals(Arrays.asList("Movies:1"), folderRows(activity));
        // The data layout shows once at least one folder exists.
        assertEquals(View.VISIBLE, activity.videoDataLayout.getVisibility());
        AppHost.video("Camera/c.mp4");
        // The refresh menu item rescans the same way, picking up Camera.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertEquals(Arrays.asList("Camera:1", "Movies:1"), folderRows(activity));
    }
}
