// Stand-in for the second-house log (com.anjuke, outside code).
package com.anjuke.android.log;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
