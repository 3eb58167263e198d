package com.dortefen.commons;

/**
 * The app's version, as the API requests send it; set when the app starts.
 */
public class AppCommonInfo {
    public static String sVersionCodeStr = "";
}
