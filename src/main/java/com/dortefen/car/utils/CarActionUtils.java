package com.dortefen.car.utils;

/**
 * Number parsing for the values of a row; unparsable text gives 0.
 */
public class CarActionUtils {

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
