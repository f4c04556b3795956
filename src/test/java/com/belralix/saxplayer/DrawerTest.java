/*
 * Drives the main activity's navigation drawer through Robolectric. The home button opens and
 * closes the drawer, and the first opening sets drawer_learned in default shared preferences. The
 * other-apps list fills from a catalog server that AppHost runs in a separate process on local
 * port 443. The drawer, list and parsed catalog are read through static fields of AppDataFragment,
 * so each test starts the activity before touching them.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import com.AppItem;
import com.belralix.saxplayer.hdvideoplayer.MainActivity;
import com.belralix.saxplayer.splash.AppDataFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer: the home button, the learned flag and the app catalog list. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Taps the home button and lets the drawer's slide run, frame by frame, as the screen draws it. */
    public static boolean home(MainActivity activity) {
        // The home item goes through the activity's normal options-menu handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The 1x1 bitmap's pixels are never read; only the draw calls matter.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // One hundred frames of 16 ms each move the main looper clock forward by 1.6 seconds in
        // total.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // Reports the drawer's state at the start edge after the last frame.
        return AppDataFragment.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void theHomeButtonTogglesTheDrawerAndTheFirstOpeningIsLearned() {
        MainActivity activity = AppHost.start(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(AppDataFragment.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The flag is unset before the drawer has ever been opened.
        assertFalse(preferences.getBoolean("drawer_learned", false));
        assertTrue(home(activity));
        assertTrue(preferences.getBoolean("drawer_learned", false));
        // A second tap closes the drawer again.
        assertFalse(home(activity));
    }

    @Test
    public void theListHasTheCatalogsAppsLessThisOneAndATapOpensTheLink() throws Exception {
        // The server must be listening before the activity starts, because the catalog is fetched
        // at launch.
        Process catalog = AppHost.startCatalog("stubs/catalog");
        try {
            MainActivity activity = AppHost.start(true);
            AppHost.awaitApps();
            ListView list = AppDataFragment.listView;
            // Row order follows the adapter's positions 0 and 1.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Music Player", ((AppItem) list.getAdapter().getItem(0)).getName());
            assertEquals("Photo Editor", ((AppItem) list.getAdapter().getItem(1)).getName());
            // A filled list shows the top section and hides the bottom one.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lnTop).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lnBottom).getVisibility());
            // getView with a null view builds a fresh row. Clicking it runs the listener, which
            // starts an ACTION_VIEW activity with that item's link.
            list.getAdapter().getView(1, null, list).performClick();
            // The shadow records the started intent, whose data is the link parsed as a Uri.
            assertEquals(Uri.parse("market://details?id=com.belralix.photoeditor"), shadowOf(activity).getNextStartedActivity().getData());
        } finally {
            // Waiting for the process to end frees port 443 before another test starts a server.
            catalog.destroyForcibly().waitFor();
        }
    }

    @Test
    public void anUnreachableCatalogOrAnEntryMissingAKeyShowsNoList() throws Exception {
        // No catalog server is running at this point.
        MainActivity activity = AppHost.start(true);
        // A condition that is never true just idles the main looper for the full 2 seconds.
        AppHost.idleUntil(() -> false, 2000);
        assertNull(AppDataFragment.listView.getAdapter());
        // A failed fetch leaves the activity running.
        assertFalse(activity.isFinishing());

        File folder = Files.createTempDirectory("catalog").toFile();
        // The first entry has all three keys, while the second has only name_url.
        Files.write(new File(folder, "catalog.json").toPath(),
                "{\"frame\":[{\"name_url\":\"A\",\"img_url\":\"i\",\"link_url\":\"l\"},{\"name_url\":\"B\"}]}".getBytes());
        Process catalog = AppHost.startCatalog(folder.getPath());
        try {
            // A new activity is started so that it fetches from the server now running.
            activity = AppHost.start(true);
            AppHost.idleUntil(() -> !AppDataFragment.appList.isEmpty(), 20000);
            // A further 500 ms of idling lets any work after the first parsed entry finish.
            AppHost.idleUntil(() -> false, 500);
            // Only the complete entry is kept, so the list holds one app.
            assertEquals(1, AppDataFragment.appList.size());
            assertNull(AppDataFragment.listView.getAdapter());
            // With an incomplete entry the list gets no adapter and the bottom section shows.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lnBottom).getVisibility());
        } finally {
            catalog.destroyForcibly().waitFor();
        }
    }
}
