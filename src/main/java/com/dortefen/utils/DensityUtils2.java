package com.dortefen.utils;

import android.content.Context;

public class DensityUtils2 {
    /**
     * @return dp converted to pixels of the screen's density, rounded
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
