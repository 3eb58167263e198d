package com.dortefen.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dortefen.commons.toast.ShadowToast;

/**
 * Small Activity helpers.
 */
public class ActivityUtils {
    private static final String CITY_PREFS = "city";
    /** the city used until the user sets one */
    private static final String DEFAULT_CITY_ID = "1";
    private static final String DEFAULT_CITY_DIR = "bj";

    /** @return the id of the city the user set */
    public static String getSetCityId(Context context) {
        return context.getSharedPreferences(CITY_PREFS, Context.MODE_PRIVATE).getString("city_id", DEFAULT_CITY_ID);
    }

    public static void makeToast(String text, Context context) {
        ShadowToast.show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public static void acitvityTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** @return the dir (e.g. "bj") of the city the user set */
    public static String getSetCityDir(Context context) {
        return context.getSharedPreferences(CITY_PREFS, Context.MODE_PRIVATE).getString("city_dir", DEFAULT_CITY_DIR);
    }
}
