package com.dortefen.zenvelor.utils;

import java.util.Locale;

/**
 * Play times as the players show them.
 */
public class TimeFormatUtils {

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
