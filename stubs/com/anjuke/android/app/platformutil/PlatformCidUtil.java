// Stand-in for the second-house platform's city id for requests (com.anjuke, outside code).
package com.anjuke.android.app.platformutil;

import android.content.Context;

public class PlatformCidUtil {
    public static String getCid(Context context) {
        return PlatformCityInfoUtil.getCityId(context);
    }
}
