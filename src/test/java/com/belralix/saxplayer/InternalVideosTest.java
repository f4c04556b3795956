/*
 * Drives MainActivity's internal-memory section through Robolectric. Each test creates files with
 * AppHost.video, starts the activity with AppHost.start(true), which is the storage-granted start,
 * and then works the first list row and the info dialog that InternalVideoAdapter keeps in its
 * dialog field. The helpers share that path: row idles the main looper so the list has laid out
 * its rows, and answerDelete opens that dialog, presses Delete and answers the confirmation. The
 * last test calls the two formatters directly, without an activity.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.InternalVideoAdapter;
import com.belralix.saxplayer.Module.VideoPlayerStandard;
import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The internal memory section: its rows, the info dialog, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class InternalVideosTest {

    public static View row(MainActivity activity) {
        // Rows are bound only when the main looper runs layout; without idling,
        // findViewHolderForAdapterPosition(0) returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.internalListView.findViewHolderForAdapterPosition(0).itemView;
    }

    public static String text(Dialog dialog, int id) {
        // Casts without a check, so the id must name a TextView inside the dialog, or a
        // ClassCastException or NullPointerException follows.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Delete in the first row's info dialog, then the given answer to the question it asks. */
    public static String answerDelete(MainActivity activity, int answer) {
        row(activity).performClick();
        activity.internalAdapter.dialog.findViewById(R.id.btnDelete).performClick();
        // The confirmation is the newest dialog Robolectric has seen, so this must run right after
        // the Delete click and before any other dialog opens.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(answer).performClick();
        // Lets the work the answer posts to the main looper finish before the caller checks the
        // file and the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The message stays readable after the button has dismissed the dialog, which lets the
        // delete test check the question text.
        return ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void videosAtTheStorageRootAreRowsUnderTheirCountAndNoFolder() throws Exception {
        AppHost.video("a.mp4");
        AppHost.video("b.mp4");
        // Only video files count: notes.txt gets no row, so the header reads 2.
        AppHost.video("notes.txt");
        MainActivity activity = AppHost.start(true);
        assertEquals(View.VISIBLE, activity.internalLayout.getVisibility());
        assertEquals("Internal Memory ( 2 Videos )", activity.internalTotalText.getText().toString());
        assertEquals(2, activity.internalListView.getAdapter().getItemCount());
        // Files lying straight at the storage root are listed in this section, not grouped as a
        // folder.
        assertEquals(0, activity.folders.size());
    }

    @Test
    public void aTapOrLongPressOpensTheInfoDialogAndOkClosesIt() throws Exception {
        File video = AppHost.video("clip.mp4");
        // Duration metadata of 65000 ms is 65 s, one minute and five seconds, which the dialog
        // shows as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        MainActivity activity = AppHost.start(true);
        Dialog dialog = activity.internalAdapter.dialog;
        row(activity).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("01:05", text(dialog, R.id.txtDuration));
        assertEquals(video.getAbsolutePath(), text(dialog, R.id.txtLocation));
        assertEquals("clip.mp4", text(dialog, R.id.txtTitle));
        // The size line expects the file AppHost.video writes to be four bytes long.
        assertEquals("4 B", text(dialog, R.id.txtSize));
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        ((VideoPlayerStandard) row(activity).findViewById(R.id.videoplayer)).thumbImageView.performLongClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shareSendsTheFileAsAProviderUriThroughAChooser() throws Exception {
        AppHost.video("clip.mp4");
        MainActivity activity = AppHost.start(true);
        row(activity).performClick();
        activity.internalAdapter.dialog.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // A file at the storage root becomes a content URI on the app's provider authority under
        // an external path segment, so the receiving app gets no file path.
        assertEquals(Uri.parse("content://com.belralix.saxplayer.provider/external/clip.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndRowAndUpdatesTheSection() throws Exception {
        AppHost.video("a.mp4");
        AppHost.video("b.mp4");
        MainActivity activity = AppHost.start(true);
        File first = new File(activity.internalAdapter.getVideo(0).getPath());
        // Cancelling leaves the file and both rows in place.
        assertEquals("Delete Selected Item ?", answerDelete(activity, DialogInterface.BUTTON_NEGATIVE));
        assertTrue(first.exists());
        assertEquals(2, activity.internalAdapter.getItemCount());

        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // The deleted path is handed to the media scanner so the system media index drops it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getAbsolutePath()));
        assertEquals(1, activity.internalAdapter.getItemCount());
        assertEquals("Internal Memory ( 1 Videos )", activity.internalTotalText.getText().toString());
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        // Deleting the last row hides the whole section rather than showing a zero count.
        assertEquals(View.GONE, activity.internalLayout.getVisibility());
    }

    @Test
    public void durationsAndSizesAreFormattedByTheirUnits() {
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s. The hours are unpadded, while minutes
        // and seconds are padded to two digits.
        assertEquals("1:02:05", InternalVideoAdapter.formatDuration(3725000));
        // 9999 ms gives 9 s because the fraction of a second is dropped; below an hour only
        // minutes:seconds appear.
        assertEquals("00:09", InternalVideoAdapter.formatDuration(9999));
        // 1536 / 1024 = 1.5, so sizes step by 1024 and keep one decimal.
        assertEquals("1.5 kB", MainActivity.formatSize(1536));
        // 2L << 30 is 2 × 1024³ bytes; a whole result drops its decimal. Zero bytes is just "0",
        // with no unit.
        assertEquals("2 GB", MainActivity.formatSize(2L << 30));
        assertEquals("0", MainActivity.formatSize(0));
    }
}
