/*
 * Keeps the car pages' values in one private preferences file, "car_sp". The dialog count and its
 * end time are stored under "dialog_count_" and "dialog_end_" plus the caller's key, and are
 * written and removed together. The other methods read and write plain keys. Writes use apply, so
 * they show in memory at once and reach storage later.
 */
package com.dortefen.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The car pages' preferences. The new-car dialog count is kept per user (or device) with the end
 * of the day it was counted on; after that day it starts again.
 */
public class CarSpUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("car_sp", Context.MODE_PRIVATE);
    }

    public static int getShowDialogCount(Context context, String key) {
        // Returns 0 when no count was stored for the key.
        return prefs(context).getInt("dialog_count_" + key, 0);
    }

    public static void setShowDialogCount(Context context, String key, int count) {
        // The end is today at 23:59:59 local time, keeping the current millisecond. For example, a
        // count set at 10:15 ends tonight.
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.set(java.util.Calendar.HOUR_OF_DAY, 23);
        end.set(java.util.Calendar.MINUTE, 59);
        end.set(java.util.Calendar.SECOND, 59);
        prefs(context).edit().putInt("dialog_count_" + key, count)
                .putLong("dialog_end_" + key, end.getTimeInMillis()).apply();
    }

    public static long getDialogEndTime(Context context, String key) {
        // Returns -1 when no end was stored, or after resetDialogCount.
        return prefs(context).getLong("dialog_end_" + key, -1);
    }

    public static void resetDialogCount(Context context, String key) {
        prefs(context).edit().remove("dialog_count_" + key).remove("dialog_end_" + key).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static long getSavedLong(Context context, String key) {
        // Returns 0 for a missing key.
        return getLong(context, key, 0L);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
