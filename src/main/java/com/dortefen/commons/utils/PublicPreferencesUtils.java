package com.dortefen.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.commons.AppEnv;

/**
 * Settings shared by the app's pages.
 */
public class PublicPreferencesUtils {
    private static final String NAME = "public_preferences";

    /** @return the category path of the last list search, or "" */
    public static String getListSearchCate() {
        return AppEnv.mAppContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("list_search_cate", "");
    }

    /** The city the user set (stored where ActivityUtils reads it) and the located address. */
    private static SharedPreferences city() {
        return AppEnv.mAppContext.getSharedPreferences("city", Context.MODE_PRIVATE);
    }

    public static String getCityDir() {
        return city().getString("city_dir", "bj");
    }

    public static String getCityId() {
        return city().getString("city_id", "1");
    }

    public static String getCityName() {
        return city().getString("city_name", "北京");
    }

    public static String getLocationText() {
        return city().getString("location_text", "");
    }
}
