package com.belralix.saxplayer.Module;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralix.saxplayer.R;

import java.io.IOException;

/**
 * An inline player over MediaPlayer. Its start control plays the file given to setUp; at most one
 * player plays at a time, the one in current.
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener {
    /**
     * Shared by all players; onClick sets it, releaseAllVideos clears it and backPress reads it.
     */
    public static VideoPlayer current;
    public String url;
    public MediaPlayer mediaPlayer;
    public ImageView thumbImageView;
    public TextView titleTextView;
    public SurfaceView surfaceView;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_player, this);
        thumbImageView = findViewById(R.id.thumb);
        titleTextView = findViewById(R.id.title);
        surfaceView = findViewById(R.id.surface);
        findViewById(R.id.start).setOnClickListener(this);
    }

    /**
     * The screen is where the player stands (1 for a list row); objects[0] is the title.
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        // objects[0] must exist, or this throws; a null title shows as "null".
        titleTextView.setText(String.valueOf(objects[0]));
    }

    /**
     * The start control: stops whichever player plays, then prepares this one's file and plays it.
     */
    @Override
    public void onClick(View view) {
        // Releasing first frees the previous player's MediaPlayer before this one takes current.
        releaseAllVideos();
        current = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            // Prepares without blocking; onPrepared then starts playback.
            mediaPlayer.prepareAsync();
            // The thumbnail hides at once, before preparation ends.
            thumbImageView.setVisibility(GONE);
        } catch (IOException e) {
            // current is already this player, so this releases its own MediaPlayer and shows the
            // thumbnail again.
            releaseAllVideos();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    public static void releaseAllVideos() {
        if (current != null) {
            // current is only set in onClick, just before a MediaPlayer is made, so mediaPlayer is
            // set here.
            current.mediaPlayer.release();
            current.thumbImageView.setVisibility(VISIBLE);
            current = null;
        }
    }

    /**
     * Back stops a playing video and is taken (true); with none playing it is left to the caller.
     */
    public static boolean backPress() {
        if (current == null) {
            return false;
        }
        releaseAllVideos();
        return true;
    }
}
