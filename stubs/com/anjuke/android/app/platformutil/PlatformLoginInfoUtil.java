// Stand-in for the second-house platform's sign-in info (com.anjuke, outside code): hands on to
// the sign-in SDK's client; the signed-in user's id is "1".
package com.anjuke.android.app.platformutil;

import android.content.Context;

import com.dortefen.loginsdk.external.LoginClient;

public class PlatformLoginInfoUtil {
    public static boolean isLogin(Context context) {
        return LoginClient.isLogin();
    }

    public static String getUserId(Context context) {
        return LoginClient.isLogin() ? "1" : "";
    }
}
