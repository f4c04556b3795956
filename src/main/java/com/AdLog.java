/*
 * Sends a message to the Android log as a warning tagged Ads.
 */
package com;

import android.util.Log;

public final class AdLog {

    public static void log(String message) {
        Log.w("Ads", message);
    }
}
