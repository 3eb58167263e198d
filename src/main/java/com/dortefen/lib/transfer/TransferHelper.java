package com.dortefen.lib.transfer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wbrouter.core.WBRouter;

/**
 * Opens an action (a route address or a jump action JSON) through the router. A jump action
 * whose page no screen is routed at goes out as a VIEW intent of its jump uri.
 */
public class TransferHelper {
    private static final String TAG = "TransferHelper";

    /** Empty actions open nothing; flags are intent flags, unused by the router. */
    public static void jump(Context context, String action, int... flags) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        if (action.trim().startsWith("\"")) {
            // a route address written as a JSON string
            action = new com.google.gson.Gson().fromJson(action, String.class);
        }
        if (action.trim().startsWith("{")) {
            JumpEntity entity = JumpEntityParser.parse(action);
            if (entity != null) {
                transfer(context, entity.toJumpUri());
            }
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
        transfer(context, uri);
    }

    public static void transfer(Context context, Uri uri) {
        if (WBRouter.navigation(context, uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + uri);
        }
    }

    /** Opens the bean's action; a null bean opens nothing. */
    public static void jumpWithBean(Context context, TransferBean bean) {
        if (bean != null) {
            jump(context, bean.getAction());
        }
    }
}
