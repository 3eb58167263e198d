package com.dortefen.actionlog.client;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * The app's action log: each event is written to the log with its fields.
 */
public class ActionLogUtils {
    public static final String TAG = "ActionLog";

    public static void writeActionLog(Context context, String pageType, String actionType, String cate, String... params) {
        write(pageType, actionType, cate, null, params);
    }

    public static void writeActionLogNC(Context context, String pageType, String actionType, String... params) {
        write(pageType, actionType, null, null, params);
    }

    public static void writeActionLogWithMap(Context context, String pageType, String actionType, String cate, Map<String, ?> map, String... params) {
        write(pageType, actionType, cate, map, params);
    }

    public static void writeActionLogNCWithMap(Context context, String pageType, String actionType, Map<String, ?> map, String... params) {
        write(pageType, actionType, null, map, params);
    }

    /** Sends the logs written so far; they are written at once here, so nothing is pending. */
    public static void startSendLog(Context context) {
        Log.i(TAG, "send");
    }

    private static void write(String pageType, String actionType, String cate, Map<String, ?> map, String... params) {
        Log.i(TAG, "pagetype=" + pageType + " actiontype=" + actionType + " cate=" + cate
                + " map=" + map + " params=" + Arrays.toString(params));
    }
}
