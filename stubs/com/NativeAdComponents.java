package com;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad SDK's native ad parts (no ad network here).
 */
public final class NativeAdComponents {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
