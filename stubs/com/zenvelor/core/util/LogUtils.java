/*
 * Stand-in for the zenvelor recording core's logger (a device library that can't be had): hands
 * on to android.util.Log.
 */
package com.zenvelor.core.util;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
