package com.dortefen.client.module.number.publish.utils;

import android.util.Log;

import com.dortefen.zpb.platform.api.toast.ToastUtils;

/** A failed request: logged, and the user is told to try again. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Throwable e) {
        Log.w("ErrorHandler", e);
        ToastUtils.show("网络异常，请稍后重试");
    }
}
