// Stand-in for the second-house platform's log (com.anjuke, outside code).
package com.anjuke.android.app.log;

import android.util.Log;

public class AnjukeLog {
    public static void l(String message) {
        Log.i("AnjukeLog", String.valueOf(message));
    }

    public static void f(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
