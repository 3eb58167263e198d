package com.dortefen.housecommon.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/** Checks on the house pages' category and filter strings. */
public class HouseStringUtils {
    /** The business-property categories (shops, offices, plants), whose feeds draw on the tab's colour. */
    private static final List<String> SPECIAL_CATES = Arrays.asList("shangpu", "xiezilou", "changfang");
    /** The filter keys that need the user's location. */
    private static final String[] LOCATION_KEYS = {"circleLon", "circleLat", "sdplocdata"};

    public static boolean isSpecialCate(String cate) {
        return SPECIAL_CATES.contains(cate);
    }

    /** @return true when filterParams names no filter that needs the user's location */
    public static boolean hasNoLocationFilter(String filterParams) {
        if (TextUtils.isEmpty(filterParams)) {
            return true;
        }
        for (String key : LOCATION_KEYS) {
            if (filterParams.contains(key)) {
                return false;
            }
        }
        return true;
    }
}
