/*
 * Reads and writes string and boolean settings in one private preferences file, "app_preferences".
 */
package com.dortefen.utils;

import android.content.Context;

/**
 * The app's own settings.
 */
public class PreferenceUtils {
    private static final String NAME = "app_preferences";

    /** @return the setting, or "" when unset */
    public static String getString(Context context, String key) {
        // Missing keys read as "", so an unset value and an empty one look alike.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes in the background; the new value can be read at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
