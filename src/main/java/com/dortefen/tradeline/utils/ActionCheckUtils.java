package com.dortefen.tradeline.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionCheckUtils {
    /** True when the action is empty, not json, or names no page content. */
    public static boolean isEmptyAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return true;
        }
        try {
            return new JSONObject(action).optJSONObject("content") == null;
        } catch (JSONException e) {
            return true;
        }
    }
}
