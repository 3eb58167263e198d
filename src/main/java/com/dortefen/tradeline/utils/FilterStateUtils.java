package com.dortefen.tradeline.utils;

import android.app.Activity;
import android.content.Context;

public class FilterStateUtils {
    /** True when the user keeps the old filter panel, which loads its data itself. */
    public static boolean isOldState(Activity activity) {
        return activity.getSharedPreferences("filter_state", Context.MODE_PRIVATE).getBoolean("old_state", false);
    }
}
