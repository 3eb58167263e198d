// Stand-in for the second-house platform's analytics sender (com.anjuke, outside code): writes
// each event to the log.
package com.anjuke.android.app.common.util;

import android.util.Log;

import java.util.HashMap;

public class WmdaUtil {
    public static final String TAG = "WmdaUtil";
    private static final WmdaUtil INSTANCE = new WmdaUtil();

    public static WmdaUtil getInstance() {
        return INSTANCE;
    }

    public void sendWmdaLog(long eventId, HashMap<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }
}
