// Stand-in for the React Native host's status bar helper (a host program): colours the status bar,
// or lays the page under it when hideBar.
package com.dortefen.rn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class StatusBarUtils {
    public static void setStatusBar(Activity activity, String color, boolean dark, boolean hideBar) {
        if (activity == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(color)) {
                activity.getWindow().setStatusBarColor(Color.parseColor(color));
            }
        } catch (IllegalArgumentException e) {
            // keeps the colour
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (hideBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
