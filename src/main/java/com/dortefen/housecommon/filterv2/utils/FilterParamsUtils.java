package com.dortefen.housecommon.filterv2.utils;

import android.text.TextUtils;

/** Joins filter parameter strings. */
public class FilterParamsUtils {
    /** @return params and more joined by separator, leaving out an empty one */
    public static String append(String params, String more, String separator) {
        if (TextUtils.isEmpty(params)) {
            return more == null ? "" : more;
        }
        return TextUtils.isEmpty(more) ? params : params + separator + more;
    }
}
