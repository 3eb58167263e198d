package com.dortefen.car.utils;

import java.util.HashMap;
import android.content.Context;

import com.dortefen.R;

/**
 * The text appearance of the car prices.
 */
public class TextAppearanceUtils {

    public static int getTextAppearance(Context context) {
        return R.style.CarPriceTextAppearance;
    }

    /** A filter whose every value is empty or "-1" (all) selects nothing and is cleared. */
    public static boolean shouldClear(HashMap<String, String> filter) {
        for (String value : filter.values()) {
            if (value != null && !value.isEmpty() && !"-1".equals(value)) {
                return false;
            }
        }
        return true;
    }
}
