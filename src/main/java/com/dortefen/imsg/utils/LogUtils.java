package com.dortefen.imsg.utils;

import android.util.Log;

/**
 * The IM pages' debug log.
 */
public class LogUtils {
    private static final String TAG = "IM";

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }
}
