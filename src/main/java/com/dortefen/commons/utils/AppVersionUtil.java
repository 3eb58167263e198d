/*
 * Reads the app's own version name from its package info; a missing package throws
 * NameNotFoundException to the caller.
 */
package com.dortefen.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
