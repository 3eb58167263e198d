package com.dortefen.zpb.platform.api.toast;

import android.text.TextUtils;

import com.dortefen.commons.AppEnv;

/** Shows a short toast with the app's context; an empty text shows none. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        if (!TextUtils.isEmpty(text) && AppEnv.mAppContext != null) {
            android.widget.Toast.makeText(AppEnv.mAppContext, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
