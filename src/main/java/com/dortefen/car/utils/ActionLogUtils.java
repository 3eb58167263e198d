package com.dortefen.car.utils;

/** The entrance (page id) that the car list logs carry. */
public class ActionLogUtils {
    private static String sGEntranceId = "";

    public static String getGEntranceId() {
        return sGEntranceId;
    }

    public static void setGEntranceId(String id) {
        sGEntranceId = id;
    }
}
