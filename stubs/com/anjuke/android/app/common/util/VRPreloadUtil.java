// Stand-in for the second-house platform's VR preload (com.anjuke, outside code): adds the
// preload info to the jump action's params.
package com.anjuke.android.app.common.util;

import android.net.Uri;
import android.text.TextUtils;

public class VRPreloadUtil {
    public static String vrPreload(String jumpAction, String preloadJson, String type) {
        if (TextUtils.isEmpty(jumpAction)) {
            return jumpAction;
        }
        return Uri.parse(jumpAction).buildUpon().appendQueryParameter("vr_preload", preloadJson)
                .appendQueryParameter("preload_type", type).build().toString();
    }
}
