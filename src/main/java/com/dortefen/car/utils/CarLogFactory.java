package com.dortefen.car.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Turns a listing's infolog JSON into the params map that the detail areas' logs carry. */
public class CarLogFactory {
    public static final Builder LogMapBuilder = new Builder();
    public static final Builder logMapBuilder = LogMapBuilder;
    public static final Builder seriesLogMapBuilder = LogMapBuilder;

    public static HashMap<String, Object> build(String infoLog) {
        return LogMapBuilder.build(infoLog);
    }

    public static HashMap<String, Object> buildInfoLogMap(String infoLog) {
        return LogMapBuilder.build(infoLog);
    }

    public static HashMap<String, Object> parseInfoLog(String infoLog) {
        return LogMapBuilder.build(infoLog);
    }

    public static class Builder {
        /** A new map of the infolog's keys; empty when the text is not a JSON object. */
        public HashMap<String, Object> build(String infoLog) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = CarInfoLogParser.parse(infoLog);
            if (object != null) {
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.opt(key));
                }
            }
            return map;
        }

        public HashMap<String, Object> toLogMap(String infoLog) {
            return build(infoLog);
        }
    }
}
