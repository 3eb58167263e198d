package com.dortefen.commons.utils;

import android.content.Context;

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
}
