package com.dortefen.commons.utils;

/**
 * Small string checks.
 */
public class StringUtils {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0 || "null".equals(value);
    }

    /** Null becomes "". */
    public static String nvl(String value) {
        return value == null ? "" : value;
    }

    /** True for null, empty, blank or the text "null". */
    public static boolean isEmptyNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
