/*
 * Checks MainActivity's start-up and menu behaviour under Robolectric, each test starting the
 * activity through AppHost.start with storage granted or not. The tests cover the storage
 * permission request and its answer, the empty state, the theme dialog that saves a choice and
 * restarts the activity, the rate menu item, and the banner in adsLayout. dots reads which
 * drawable each theme dot shows, so the theme test can watch the check move.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ThemePreferences;

import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startWithoutStorageAsksForItWithCode7() {
        // Without storage, the activity asks for read and write together under request code 7, the
        // code onRequestPermissionsResult is then called with.
        MainActivity activity = AppHost.start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void startWithStorageScansAtOnceAndShowsTheEmptyState() {
        MainActivity activity = AppHost.start(true);
        // With storage granted but no files, the empty view shows and the video data view is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linVidData).getVisibility());
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        // The calling thread's priority must still be the default after the start and its scan.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void theAnswerLoadsTheVideosWhenBothAreGrantedAndElseToasts() throws Exception {
        AppHost.video("Movies/a.mp4");
        MainActivity activity = AppHost.start(false);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // One denial is enough to block loading: only a result with both permissions granted loads
        // the videos.
        activity.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.folders.size());
        activity.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The single video under Movies gives exactly one folder.
        assertEquals(1, activity.folders.size());
    }

    public static List<Integer> dots(MainActivity activity) {
        List<Integer> dots = new ArrayList<>();
        for (ImageView dot : activity.themeDots) {
            // getCreatedFromResId gives the drawable resource each dot was inflated from, so the
            // list records which dot carries the check.
            dots.add(shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        return dots;
    }

    @Test
    public void aThemeTappedInTheDialogIsSavedCheckedAndUsedAfterDone() {
        MainActivity activity = AppHost.start(true);
        shadowOf(activity).clickMenuItem(R.id.menu_theme);
        int dot = R.drawable.ic_dot;
        int checked = R.drawable.checked;
        // There are seven dots; with no theme saved yet, the first one is checked.
        assertEquals(Arrays.asList(checked, dot, dot, dot, dot, dot, dot), dots(activity));
        activity.themeDots[3].performClick();
        // The tap stores the index under the "theme" key at once, before Done is pressed.
        assertEquals(3, new ThemePreferences(activity).getInt("theme"));
        assertEquals(Arrays.asList(dot, dot, dot, checked, dot, dot, dot), dots(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.imgDone).performClick();
        assertTrue(activity.isFinishing());
        // Done finishes the activity and starts it again with the very same intent.
        assertSame(activity.getIntent(), shadowOf(activity).getNextStartedActivity());

        // The second start in the same test reads back the saved theme 3.
        MainActivity restarted = AppHost.start(true);
        TypedValue primary = new TypedValue();
        // Resolving colorPrimary on the restarted activity's theme shows that the saved index
        // picked the theme3 colours.
        restarted.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        int color = restarted.getColor(R.color.theme3);
        assertEquals(color, primary.data);
        assertEquals(color, ((ColorDrawable) restarted.toolbar.getBackground()).getColor());
        // The drawer background follows the theme index too, using drawer3.
        assertEquals(restarted.getColor(R.color.drawer3), ((ColorDrawable) restarted.findViewById(R.id.dapp_drawer).getBackground()).getColor());
    }

    @Test
    public void rateOpensTheStorePageOrToastsWithoutAStore() {
        MainActivity activity = AppHost.start(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.belralix.saxplayer"), market.getData());
        // After checkActivities(true), starting an intent that no activity resolves throws, as on
        // a device without the store; the menu handler turns that into a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerIsSizedAndAloneInItsAreaAndDestroyedWithTheActivity() {
        MainActivity activity = AppHost.start(true);
        LinearLayout ads = activity.findViewById(R.id.adsLayout);
        assertEquals(1, ads.getChildCount());
        assertSame(activity.bannerAdView, ads.getChildAt(0));
        assertEquals(activity.getString(R.string.admob_banner), activity.bannerAdView.adUnitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The banner width is the screen width in dp, truncated to an int: for example, 1080 px at
        // density 2.625 gives 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), activity.bannerAdView.adSize.width);
        // Destroying the activity through the controller must destroy the banner as well.
        AppHost.controller.destroy();
        assertTrue(activity.bannerAdView.destroyed);
    }
}
