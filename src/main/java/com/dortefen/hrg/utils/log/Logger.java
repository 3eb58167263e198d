/*
 * Thin wrappers over android.util.Log debug output, where log always uses the tag Logger.
 */
package com.dortefen.hrg.utils.log;

import android.util.Log;

/** The job-post modules' log. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
