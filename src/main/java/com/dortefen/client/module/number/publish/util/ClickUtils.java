package com.dortefen.client.module.number.publish.util;

import android.os.SystemClock;

/** Tells a tap that follows the last one within half a second. */
public final class ClickUtils {
    private static long sLastClick;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - sLastClick;
        boolean fast = sLastClick != 0 && gap >= 0 && gap < 500;
        sLastClick = now;
        return fast;
    }
}
