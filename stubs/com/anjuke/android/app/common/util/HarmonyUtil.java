// Stand-in for the second-house platform's HarmonyOS check (com.anjuke, outside code): this
// machine is no HarmonyOS device.
package com.anjuke.android.app.common.util;

public class HarmonyUtil {
    public static boolean isHarmonyOS() {
        return false;
    }

    public static String harmonyOSVersion() {
        return "";
    }
}
