// Stand-in for the second-house platform's chat id (com.anjuke, outside code): the signed-in
// user's IM id, none here.
package com.anjuke.android.app.platformutil;

import android.content.Context;

public class PlatformUtils {
    public static String getChatId(Context context) {
        return null;
    }
}
