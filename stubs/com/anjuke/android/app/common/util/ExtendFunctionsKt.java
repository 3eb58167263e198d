// Stand-in for the second-house platform's Kotlin helper functions (com.anjuke, outside code):
// null-safe JSON reads.
package com.anjuke.android.app.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

public final class ExtendFunctionsKt {
    public static String safeToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static JSONObject getJsonObjectOrNull(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getJsonObjectOrNull(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static Long getLongOrNull(JSONObject object, String key) {
        try {
            return object.getLong(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringOrNull(JSONObject object, String key) {
        return object.getString(key);
    }

    public static <T> T getObjectOrNull(JSONObject object, String key, TypeReference<T> type) {
        try {
            return object.getObject(key, type);
        } catch (Exception e) {
            return null;
        }
    }
}
