package com.dortefen.anjukelib.ajkim.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The house chat's settings as the settings request last gave them.
 */
public class AjkImSettingsManager {
    private static final AjkImSettingsManager INSTANCE = new AjkImSettingsManager();
    private final Map<String, String> settings = new HashMap<>();

    public static AjkImSettingsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setSettings(Map<String, String> results) {
        settings.clear();
        settings.putAll(results);
    }

}
