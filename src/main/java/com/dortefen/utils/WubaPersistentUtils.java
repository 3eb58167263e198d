package com.dortefen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings that outlive a run, kept in one preferences file.
 */
public class WubaPersistentUtils {
    private static final String PREFS = "wuba_persistent";
    private static final String KEY_PUSH_PERMISSION_ON = "push_permission_on";
    private static final String KEY_PRIVACY_POLICY_STYLE = "privacy_policy_style";
    private static final String KEY_PROCESS_FLOW_GUIDE_SHOW_TIME = "process_flow_guide_show_time";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The in-app push switch; on until the user turns it off. */
    public static boolean isPushPermissionOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_PERMISSION_ON, true);
    }

    public static void setPushPermissionOn(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_PUSH_PERMISSION_ON, on).apply();
    }

    /** The privacy-policy style the app was given; 0 when none was. */
    public static int getPrivacyPolicyStyle(Context context) {
        return prefs(context).getInt(KEY_PRIVACY_POLICY_STYLE, 0);
    }

    public static void saveProcessFlowGuideShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_PROCESS_FLOW_GUIDE_SHOW_TIME, time).apply();
    }
}
