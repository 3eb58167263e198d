package com.dortefen.car.utils;

import android.content.Context;

import com.dortefen.R;

/**
 * The text appearance of the car prices.
 */
public class TextAppearanceUtils {

    public static int getTextAppearance(Context context) {
        return R.style.CarPriceTextAppearance;
    }
}
