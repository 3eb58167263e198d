package com.dortefen.client.module.number.publish.util;

/** The category step's name for {@link ClickUtils}. */
public final class ClickUtil {
    private ClickUtil() {
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
