package com.dortefen.car.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the address an action asks for.
 */
public class ActionUrlUtils {

    /**
     * An http address is returned as it is; an action JSON gives its "url" or content.url; anything
     * else gives null.
     */
    public static String getActionUrl(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        if (action.startsWith("http")) {
            return action;
        }
        try {
            JSONObject json = new JSONObject(action);
            String url = json.optString("url");
            if (TextUtils.isEmpty(url) && json.optJSONObject("content") != null) {
                url = json.optJSONObject("content").optString("url");
            }
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            return null;
        }
    }
}
