package com.dortefen.housecommon.utils;

import android.content.Context;
import android.util.Log;

/** Sends the click logs that the server hands a control (its clickLogAction). */
public class ClickLogReporter {
    private static final ClickLogReporter INSTANCE = new ClickLogReporter();

    public static ClickLogReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String clickLogAction) {
        Log.i("ClickLogReporter", "click " + clickLogAction);
    }
}
