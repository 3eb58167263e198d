package com.dortefen.commons;

import android.content.Context;

/**
 * The app's environment, set when the app starts.
 */
public class AppEnv {
    /** the application context */
    public static Context mAppContext;
}
