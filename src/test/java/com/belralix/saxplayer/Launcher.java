/*
 * Runs the app once against a real folder of videos and reports the screen both as text and as an
 * image. launch points external storage at the -Dvideos folder, starts the process returned by
 * AppHost.startCatalog, and starts MainActivity before waiting with AppHost.awaitApps. It then
 * prints the toolbar title, the internal section when visible, the folder rows and the drawer's
 * app list, and draws the window to target/screen.png. print and texts turn a view tree into the
 * texts it shows.
 */
package com.belralix.saxplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralix.saxplayer.hdvideoplayer.MainActivity;
import com.belralix.saxplayer.splash.AppDataFragment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (README): the host's part on the folder given as -Dvideos, then MainActivity;
 * prints what the screen shows and writes it to target/screen.png. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Paths.get throws when the videos property is unset, so the run needs -Dvideos; the
        // directory must be set before the activity starts scanning.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("videos")).toAbsolutePath());
        Process catalog = AppHost.startCatalog("stubs/catalog");
        try {
            MainActivity activity = AppHost.start(true);
            AppHost.awaitApps();
            System.out.println("Toolbar: " + activity.toolbar.getTitle());
            // The internal section is printed only while visible, since it is hidden when it has
            // no rows.
            if (activity.internalLayout.getVisibility() == View.VISIBLE) {
                System.out.println(activity.internalTotalText.getText());
                print("  internal: ", activity.internalListView);
            }
            print("  folder: ", activity.folderListView);
            ListView apps = AppDataFragment.listView;
            // getView gets no recycled view, so each drawer row is built fresh; a null adapter
            // prints nothing.
            for (int i = 0; apps.getAdapter() != null && i < apps.getAdapter().getCount(); i++) {
                print("  drawer app: ", apps.getAdapter().getView(i, null, apps));
            }
            View screen = activity.getWindow().getDecorView();
            // Native graphics mode lets draw produce real pixels; the bitmap takes the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } finally {
            // The process is destroyed even when the launch throws, so it never outlives the run.
            catalog.destroy();
        }
    }

    /** Prints each row of a list as the texts it shows. */
    public static void print(String label, View view) {
        if (view instanceof RecyclerView) {
            // Only rows the RecyclerView currently has attached as children are printed, not every
            // adapter item.
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                print(label, ((RecyclerView) view).getChildAt(i));
            }
        } else {
            System.out.println(label + texts(view));
        }
    }

    public static String texts(View view) {
        // Buttons are TextViews too, so their labels appear as well; each text is followed by a
        // space.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        // Children are visited depth first in layout order; a view that is neither a TextView nor
        // a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
