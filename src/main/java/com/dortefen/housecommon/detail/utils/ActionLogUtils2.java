package com.dortefen.housecommon.detail.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** The house pages' action logs: each is written to the log with its fields. */
public class ActionLogUtils2 {
    public static void writeActionLog(Context context, String pageType, String actionType, String cate, String sidDict,
                                      String wmdaActionType, HashMap<String, String> params, String logParam) {
        Log.i("ActionLogUtils2", "action pagetype=" + pageType + " actiontype=" + actionType + " cate=" + cate
                + " sidDict=" + sidDict + " wmda=" + wmdaActionType + " params=" + params + " logParam=" + logParam);
    }
}
