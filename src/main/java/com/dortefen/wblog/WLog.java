/*
 * Error logging, where a null message is logged as the text null.
 */
package com.dortefen.wblog;

import android.util.Log;

/**
 * The app's log.
 */
public class WLog {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
