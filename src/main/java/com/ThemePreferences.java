package com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen theme and other small settings; an unset key reads 0.
 */
public class ThemePreferences {
    public SharedPreferences preferences;

    public ThemePreferences(Context context) {
        preferences = context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // An unset key and a stored 0 read the same.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes in the background; a read right after already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }
}
