package com.belralix.saxplayer.Module;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player as the list rows place it in their layouts.
 */
public class VideoPlayerStandard extends VideoPlayer {

    /**
     * Adds nothing; the two-argument constructor lets layouts inflate it.
     */
    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
