// Stand-in for the second-house platform's city info (com.anjuke, outside code): no city chosen.
package com.anjuke.android.app.platformutil;

import android.content.Context;

public class PlatformCityInfoUtil {
    public static String getCityId(Context context) {
        return "";
    }
}
