// Stand-in for the second-house platform's router (com.anjuke, outside code): a route of the app
// opens through WBRouter, any other URL as a VIEW intent.
package com.anjuke.android.app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.wbrouter.core.WBRouter;

public class AppRouter {
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || WBRouter.navigation(context, url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing handles it
        }
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void jump(Context context, String url) {
        open(context, url);
    }
}
