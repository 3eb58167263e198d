package com.dortefen.car.utils;

import android.content.Context;

/**
 * The list query the user last opened a row from (CarCateUtils.saveLastClick): its filter params
 * (twice: the history text and the filter to send) and its keyword; empty strings when none.
 */
public class CarAbTestUtils {
    public static String[] getLastFilter(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("car_sp", Context.MODE_PRIVATE);
        String filter = prefs.getString("last_click_filter", "");
        return new String[]{filter, filter, prefs.getString("last_click_key", "")};
    }
}
