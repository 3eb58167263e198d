/*
 * Both methods read the display metrics of the context's resources.
 */
package com.dortefen.car.utils;

import android.content.Context;

/**
 * dp to pixels and the screen width.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
