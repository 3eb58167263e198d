package com.dortefen.tradeline.utils;

/**
 * What a list's source (nsource) allows: "list" lists read the list cache and record sift
 * history; "search" and "sou" lists are search results.
 */
public class SourceUtils {
    public static boolean isCacheSource(String source) {
        return "list".equals(source);
    }

    public static boolean isRecordSource(String source) {
        return "list".equals(source);
    }

    public static boolean isSearchSource(String source) {
        return "search".equals(source) || "sou".equals(source);
    }
}
