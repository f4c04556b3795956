/*
 * Tests the inline VideoPlayer in the internal list rows against Robolectric's media player.
 * player scrolls a row into view and takes its player, play registers media info for the player's
 * url and taps start, and released checks that a MediaPlayer reached its END state. The tests show
 * that only one video plays at a time, and that pausing the activity, opening the info dialog or
 * pressing back stops it. release calls the static releaseAllVideos after each test.
 */
package com.belralix.saxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.belralix.saxplayer.Module.VideoPlayer;
import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The inline player of the internal rows. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    public static VideoPlayer player(MainActivity activity, int row) {
        // Scrolling makes the row's holder exist; idling then lets layout bind it before the
        // lookup.
        activity.internalListView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.internalListView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.videoplayer);
    }

    /** Gives the media player the file's media info, as the host would decode it, and taps start. */
    public static MediaPlayer play(VideoPlayer player) {
        // Robolectric's media player needs info for a data source before it can prepare it: here a
        // 60000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.findViewById(R.id.start).performClick();
        // Idling runs the prepare and start callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return player.mediaPlayer;
    }

    public static boolean released(MediaPlayer mediaPlayer) {
        // END is the state a MediaPlayer enters once released.
        return shadowOf(mediaPlayer).getState() == ShadowMediaPlayer.State.END;
    }

    /** The player of a test's activity must not play into the next test. */
    @After
    public void release() {
        VideoPlayer.releaseAllVideos();
    }

    @Test
    public void startPlaysTheRowsFileAndStartingAnotherRowStopsTheFirst() throws Exception {
        AppHost.video("a.mp4");
        AppHost.video("b.mp4");
        MainActivity activity = AppHost.start(true);
        MediaPlayer first = play(player(activity, 0));
        assertTrue(first.isPlaying());
        MediaPlayer second = play(player(activity, 1));
        assertTrue(released(first));
        assertTrue(second.isPlaying());
    }

    @Test
    public void pauseTheInfoDialogAndBackStopThePlayingVideoFirst() throws Exception {
        AppHost.video("a.mp4");
        MainActivity activity = AppHost.start(true);
        VideoPlayer player = player(activity, 0);
        MediaPlayer playing = play(player);
        // Pausing and resuming the activity releases the playing media player.
        AppHost.controller.pause().resume();
        assertTrue(released(playing));

        playing = play(player);
        // Clicking the row, which opens the info dialog, also stops playback.
        activity.internalListView.getChildAt(0).performClick();
        assertTrue(released(playing));

        playing = play(player);
        // The first back press only stops the video; the second one finishes the activity.
        activity.onBackPressed();
        assertTrue(released(playing));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
