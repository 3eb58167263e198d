package com.dortefen.anjukelib.ajkim.utils;

import android.text.TextUtils;

import com.dortefen.actionlog.client.ActionLogUtils;

import java.util.HashMap;

/**
 * The house chat's logs: a card's show and click logs (their action names) go to the action log.
 */
public class AjkImUtils {
    private static final String PAGE_TYPE = "houseim";

    public static void sendClickLog(String clickLog) {
        if (!TextUtils.isEmpty(clickLog)) {
            ActionLogUtils.writeActionLogNC(null, PAGE_TYPE, clickLog);
        }
    }

    public static void logEvent(String log, HashMap<String, String> params) {
        if (!TextUtils.isEmpty(log)) {
            ActionLogUtils.writeActionLogNCWithMap(null, PAGE_TYPE, log, params);
        }
    }
}
