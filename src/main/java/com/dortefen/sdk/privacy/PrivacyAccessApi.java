package com.dortefen.sdk.privacy;

import android.content.Context;

import com.dortefen.commons.AppEnv;
import android.provider.Settings;

/**
 * The privacy state: in restricted mode the user hasn't accepted the full privacy policy, and
 * features that need it ask first.
 */
public class PrivacyAccessApi {
    static final String PREFS = "privacy";
    static final String KEY_RESTRICTED = "restricted_mode";

    public static boolean isRestrictedMode() {
        return AppEnv.mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_RESTRICTED, false);
    }

    public static void setRestrictedMode(boolean restricted) {
        AppEnv.mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_RESTRICTED, restricted).apply();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Guest mode is the restricted mode under the name that the detail pages use. */
    public static boolean isGuestMode() {
        return isRestrictedMode();
    }

    /** The security SDK's device id; the app carries no security SDK. */
    public static String getBbid() {
        return "";
    }

    public static String getOpenUdid(Context context) {
        return getDeviceId(context);
    }
}
