/*
 * Converts dp to pixels with the system density, adds 0.5 and returns the result unrounded.
 */
package com.dortefen.hrg.utils.ui;

import android.content.res.Resources;

/** Screen sizes. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }
}
