// Stand-in for the second-house common status bar helper (com.anjuke, outside code): dark icons.
package com.anjuke.android.commonutils.system.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {
    public static void applyStatusBarStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
