// Stand-in for the React Native host's size helper (a host program).
package com.dortefen.rn.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
