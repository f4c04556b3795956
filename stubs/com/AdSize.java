package com;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size (no ad network here): the width in dp.
 */
public final class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    /** The anchored adaptive banner size for a width in dp. */
    public static AdSize b(Context context, int width) {
        return new AdSize(width);
    }
}
