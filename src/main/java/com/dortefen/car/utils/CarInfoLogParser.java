package com.dortefen.car.utils;

import org.json.JSONObject;

/**
 * Reads a car's infolog JSON.
 */
public class CarInfoLogParser {

    /** An empty object for an empty text; null when the text is not a JSON object. */
    public static JSONObject parse(String infoLog) {
        if (android.text.TextUtils.isEmpty(infoLog)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(infoLog);
        } catch (Exception e) {
            return null;
        }
    }

    /** The json object, or the text itself when it is not a json object. */
    public static Object parseJson(String json) {
        JSONObject object = parse(json);
        return object != null ? object : json;
    }
}
