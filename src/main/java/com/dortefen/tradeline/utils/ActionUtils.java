package com.dortefen.tradeline.utils;

import android.text.TextUtils;

/** Jump actions of list rows. */
public class ActionUtils {
    /** True for no action, or a json action without content. */
    public static boolean isEmptyAction(String action) {
        if (TextUtils.isEmpty(action) || "{}".equals(action.trim())) {
            return true;
        }
        try {
            org.json.JSONObject object = new org.json.JSONObject(action);
            return !object.has("content") && !object.has("action");
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
