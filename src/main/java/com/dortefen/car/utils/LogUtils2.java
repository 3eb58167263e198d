/*
 * Writes debug and error lines to the Android log, under the tag "car" unless the caller gives a
 * tag.
 */
package com.dortefen.car.utils;

import android.util.Log;

/**
 * The car pages' debug log.
 */
public class LogUtils2 {
    private static final String TAG = "car";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(Exception e) {
        // The fixed text "error" is logged together with the exception's stack trace.
        Log.e(TAG, "error", e);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
