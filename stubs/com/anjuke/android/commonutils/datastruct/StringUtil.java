// Stand-in for the second-house common string helpers (com.anjuke, outside code).
package com.anjuke.android.commonutils.datastruct;

public class StringUtil {
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    public static long toLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
