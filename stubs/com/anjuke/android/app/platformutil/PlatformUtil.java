// Stand-in for the second-house platform's app-version check (com.anjuke, outside code): this app
// is the new version.
package com.anjuke.android.app.platformutil;

import android.content.Context;

public class PlatformUtil {
    public static boolean isNewVersion(Context context) {
        return true;
    }
}
