// Stand-in for the second-house platform's chat settings holder (com.anjuke, outside code).
package com.anjuke.android.app.settings;

import java.util.HashMap;
import java.util.Map;

public class WeiLiaoSettings {
    private static final WeiLiaoSettings INSTANCE = new WeiLiaoSettings();
    private final Map<String, String> settings = new HashMap<>();

    public static WeiLiaoSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void updateSettings(Map<String, String> results) {
        settings.putAll(results);
    }
}
