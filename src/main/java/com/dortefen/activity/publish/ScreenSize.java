/*
 * Reads the display width and height in pixels once, when built; later changes to the display do
 * not update them.
 */
package com.dortefen.activity.publish;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenSize {
    public int width;
    public int height;

    public ScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
