package com;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size (no ad network here): width and height in dp.
 */
public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The anchored adaptive banner size for a width in dp: 50 dp high.
     */
    public static AdSize b(Context context, int width) {
        return new AdSize(width, 50);
    }
}
