/*
 * Returns the app's label from its application info, as a String.
 */
package com.dortefen.utils;

import android.content.Context;

public class AppInfoUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
