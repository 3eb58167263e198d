package com.dortefen.car.utils;

import org.json.JSONObject;

/**
 * Reads a car's infolog JSON.
 */
public class CarInfoLogParser {

    /** Null when the text is not a JSON object. */
    public static JSONObject parse(String infoLog) {
        try {
            return new JSONObject(infoLog);
        } catch (Exception e) {
            return null;
        }
    }
}
