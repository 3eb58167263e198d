package com.dortefen.car.utils;

import android.text.Html;

/**
 * Turns the HTML of a row's text into styled text.
 */
public class TextFormatUtils {

    public static CharSequence fromHtml(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }
}
