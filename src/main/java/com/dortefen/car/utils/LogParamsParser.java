package com.dortefen.car.utils;

import java.util.Map;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses the JSON values of a row: log params and lists of tags.
 */
public class LogParamsParser {
    private static final Gson GSON = new Gson();

    /** A JSON object as a map; null for bad or empty text. */
    public static HashMap<String, Object> parse(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON array of type; empty for bad or empty text. */
    public static <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
        } catch (Exception e) {
            LogUtils2.log(e.getMessage());
        }
        return list;
    }

    public static HashMap<String, String> parseFilterParams(String json) {
        return ParamsUtils.jsonToMap(json);
    }

    public static HashMap<String, String> parseLogParams(String json) {
        return ParamsUtils.jsonToMap(json);
    }

    public static String toJsonString(Map<String, String> map) {
        return ParamsUtils.mapToJson(map);
    }

    /** A JSON object as type; null for bad or empty text. */
    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> type) {
        return parseList(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The parameters of an action: its JSON's content (or the JSON itself), or a route's query; null for none. */
    public static Map<String, String> parseActionParams(String action) {
        if (action == null || action.trim().isEmpty()) {
            return null;
        }
        if (action.trim().startsWith("{")) {
            HashMap<String, String> params = new HashMap<>();
            try {
                org.json.JSONObject json = new org.json.JSONObject(action);
                org.json.JSONObject content = json.optJSONObject("content");
                org.json.JSONObject from = content != null ? content : json;
                for (java.util.Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, from.optString(key));
                }
            } catch (org.json.JSONException e) {
                return null;
            }
            return params;
        }
        android.net.Uri uri = android.net.Uri.parse(action);
        if (!uri.isHierarchical()) {
            return new HashMap<>();
        }
        String json = uri.getQueryParameter("params");
        Map<String, String> fromJson = json == null ? null : parseActionParams(json);
        HashMap<String, String> params = fromJson == null ? new HashMap<>() : new HashMap<>(fromJson);
        for (String name : uri.getQueryParameterNames()) {
            if (!"params".equals(name)) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
