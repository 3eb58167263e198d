package com.dortefen.car.utils;

import android.content.Context;

import com.dortefen.actionlog.client.ActionLogUtils;

import java.util.HashMap;

/** Logs from which page a call was placed, with the page's result attributes. */
public class CallSourceTracker {
    public static void track(HashMap<String, String> resultAttrs, Context context) {
        ActionLogUtils.writeActionLogWithMap(context, "detail", "callsource", "-",
                resultAttrs == null ? new HashMap<String, String>() : resultAttrs);
    }
}
