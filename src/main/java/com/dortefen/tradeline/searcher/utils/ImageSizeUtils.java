package com.dortefen.tradeline.searcher.utils;

import android.content.Context;

/** Sizes for pictures laid out by the screen. */
public class ImageSizeUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
