/*
 * Shows a short toast for the house pages, and does nothing when no context is given.
 */
package com.dortefen.housecommon.list.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the house pages. */
public class HouseToastUtils {
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
