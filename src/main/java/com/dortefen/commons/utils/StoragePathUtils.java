package com.dortefen.commons.utils;

import android.content.Context;

import com.dortefen.commons.AppEnv;

import java.io.File;

public class StoragePathUtils {
    /**
     * @return the app's cache folder on external storage, or its internal one when there is none
     */
    public static String getExternalCacheDir() {
        Context context = AppEnv.mAppContext;
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
