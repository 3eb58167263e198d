package com.dortefen.commons;

/**
 * Build-time settings of the client.
 */
public class WubaSettingCommon {
    /** true in the town client, false in the main client */
    public static boolean IS_TOWN_CLIENT = false;
    /** the package time as yyyyMMddHHmmssSSS, or empty when not stamped */
    public static String PACKAGE_TIME = "";
}
