package com.dortefen.zpb.platform.api.toast;

/** The platform's toast; hands on to {@link ToastUtils}. */
public final class Toast {
    private Toast() {
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
