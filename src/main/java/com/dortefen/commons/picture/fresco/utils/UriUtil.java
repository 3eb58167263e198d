package com.dortefen.commons.picture.fresco.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns a picture address into the Uri the image views load.
 */
public class UriUtil {

    /** Null or empty text gives Uri.EMPTY, so the view shows nothing. */
    public static Uri parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return Uri.EMPTY;
        }
        return Uri.parse(url);
    }

    /** The Uri of a drawable of the app, e.g. res:///2131230720. */
    public static Uri parseUriFromResId(int resId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }
}
