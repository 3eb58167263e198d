package com.dortefen.activity.command;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * What happens around the command popup.
 */
public class DirectCommandHelper {
    /**
     * A command being shown is used up: the clipboard that held it is emptied, so the same
     * command does not come back.
     */
    public static void onShow(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
