// Stand-in for the second-house common device info (com.anjuke, outside code): no device id read.
package com.anjuke.android.commonutils.system.phoneinfo;

public class PhoneInfo {
    public static String deviceIdPrefix = "";
    public static String deviceIdSuffix = "";
}
