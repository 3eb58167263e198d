package com.dortefen.lib.transfer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.wbrouter.core.WBRouter;

/**
 * Opens an action (a route address or a detailAction JSON) through the router.
 */
public class TransferHelper {

    /** Empty actions open nothing; flags are intent flags, unused by the router. */
    public static void jump(Context context, String action, int... flags) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        WBRouter.navigation(context, action);
    }

    public static void jumpToPage(Context context, String action, int... flags) {
        jump(context, action, flags);
    }

    public static void openScheme(Context context, String scheme) {
        jump(context, scheme);
    }

    public static void openUri(Context context, Uri uri) {
        WBRouter.navigation(context, uri);
    }
}
