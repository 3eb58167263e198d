package com.dortefen.client.module.number.publish.util;

import android.os.SystemClock;

/** Tells a tap that follows the last one within half a second. */
public final class ClickUtils {
    private static long sLastClick;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClick != 0 && now - sLastClick < 500;
        sLastClick = now;
        return fast;
    }
}
