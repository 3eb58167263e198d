/*
 * Converts request parameters between json strings, query strings and string maps, and reads a
 * filter flag and a page type from them. Malformed input becomes an empty map rather than an
 * error, except in parseTarget.
 */
package com.dortefen.tradeline.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamsUtils {
    /** The keys of a json object as strings; empty for empty or malformed json. */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            // Malformed text throws here, before any key is put, so the catch leaves the map
            // empty.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
        }
        return map;
    }

    public static String mapToJson(Map<String, String> map) {
        // A null map becomes "{}", which getFilterFlag reads as "0".
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /** "1" when a filter is set, else "0". */
    public static String getFilterFlag(String filterParams) {
        return jsonToMap(filterParams).isEmpty() ? "0" : "1";
    }

    /** The page type that a jump target opens. */
    public static String parseTarget(String target) throws JSONException {
        JSONObject object = new JSONObject(target);
        JSONObject content = object.optJSONObject("content");
        // A "content" object, when present, wins over a top-level pagetype; a missing pagetype
        // gives "".
        return content != null ? content.optString("pagetype") : object.optString("pagetype");
    }

    /** Params as json ({"key":"q5"}) or as a query (key=q5&cur=1). */
    public static HashMap<String, String> parseParams(String params) {
        // Text starting with "{" or holding no "=" goes to jsonToMap, so plain text such as "abc"
        // yields an empty map.
        if (params == null || params.trim().startsWith("{") || !params.contains("=")) {
            return jsonToMap(params);
        }
        HashMap<String, String> map = new HashMap<>();
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with an empty key; "a=b=c" keeps "b=c" for a, values stay
            // url-encoded, and a repeated key keeps its last value.
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    public static String encodeParams(HashMap<String, String> params) {
        return mapToJson(params);
    }
}
