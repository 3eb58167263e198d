/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.dortefen.zenvelor.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
