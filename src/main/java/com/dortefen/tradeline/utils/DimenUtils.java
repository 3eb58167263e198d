package com.dortefen.tradeline.utils;

import android.content.Context;

/**
 * dp and sp to pixels, and dimension resources in pixels.
 */
public class DimenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The dimension resource in pixels. */
    public static int getDimenPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
