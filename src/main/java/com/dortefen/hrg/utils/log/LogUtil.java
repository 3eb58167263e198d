package com.dortefen.hrg.utils.log;

/** The job-post modules' debug log; hands on to {@link Logger}. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
