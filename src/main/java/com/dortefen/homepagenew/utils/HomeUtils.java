/*
 * Adds shared fields to a home log map: "tab" set to "home", and the current time in milliseconds
 * under "timestamp"; both overwrite any existing value for those keys.
 */
package com.dortefen.homepagenew.utils;

import java.util.HashMap;

/**
 * The fields that every home page log carries.
 */
public class HomeUtils {
    public static final HomeUtils INSTANCE = new HomeUtils();

    public void appendLogParams(HashMap<String, Object> map) {
        map.put("tab", "home");
    }

    public void appendCommonParams(HashMap<String, Object> map) {
        map.put("timestamp", System.currentTimeMillis());
    }
}
