package com.dortefen.car.utils;

import android.graphics.Color;

/**
 * Colour parsing that does not throw: bad or empty text gives black.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
