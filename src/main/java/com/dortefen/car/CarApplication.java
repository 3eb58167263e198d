package com.dortefen.car;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The car part's view of the app: its Context and the ad switches of the lists.
 */
public class CarApplication {
    private static Context sContext;
    private static final Map<String, String> AD_TAG_MAP = new HashMap<>();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        return sContext;
    }

    /** Per list, "0" once the user has closed its ad row. */
    public static Map<String, String> getAdTagMap() {
        return AD_TAG_MAP;
    }

    /** True when the app was started again after it had been killed. */
    public static boolean isRestart;
}
