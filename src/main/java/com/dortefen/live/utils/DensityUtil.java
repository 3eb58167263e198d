package com.dortefen.live.utils;

import android.content.Context;

/**
 * dp to pixels for the live and category views.
 */
public class DensityUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dip2px(context, dp));
    }
}
