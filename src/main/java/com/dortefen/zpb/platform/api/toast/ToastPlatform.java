package com.dortefen.zpb.platform.api.toast;

/** The platform's toast; hands on to {@link ToastUtils}. */
public final class ToastPlatform {
    private ToastPlatform() {
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
