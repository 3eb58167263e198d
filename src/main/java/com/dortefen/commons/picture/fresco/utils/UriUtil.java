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
}
