/*
 * Builds a GradientDrawable whose one radius rounds all four corners, filled with a single solid
 * color, and returns it.
 */
package com.dortefen.car.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Plain shape backgrounds. */
public class BackgroundDrawableUtils {

    public static Drawable createRoundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
