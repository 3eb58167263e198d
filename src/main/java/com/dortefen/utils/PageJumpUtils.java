package com.dortefen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;

/**
 * Opens a jump action (a route url) through the router.
 */
public class PageJumpUtils {
    /**
     * @param finish whether the calling Activity finishes once the page is opened
     * @return false when the action is empty or no page is routed there
     */
    public static boolean jump(Context context, String action, boolean finish) {
        if (context == null || TextUtils.isEmpty(action)) {
            return false;
        }
        RoutePacket packet = new RoutePacket(action);
        packet.setFinish(finish);
        return WBRouter.navigation(context, packet);
    }
}
