/*
 * Converts dp to pixels with the app context's density.
 */
package com.dortefen.housecommon.utils;

import com.dortefen.commons.AppEnv;

/** Screen unit conversions. */
public class DisplayUtils {
    public static int dp2px(float dp) {
        // For example, 1.5dp at density 3 is 4.5, which rounds up to 5px.
        return Math.round(dp * AppEnv.mAppContext.getResources().getDisplayMetrics().density);
    }
}
