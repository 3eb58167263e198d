// Stand-in for the second-house platform's sign-in info (com.anjuke, outside code): hands on to
// the sign-in SDK's client; the signed-in user is id "1", IM id "im1", ppu "ppu1". The sign-in
// page can't be had: login() reports the current state to the listeners at once.
package com.anjuke.android.app.platformutil;

import android.content.Context;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.platformservice.listener.LoginInfoListener;

import java.util.ArrayList;
import java.util.List;

public class PlatformLoginInfoUtil {
    private static final List<LoginInfoListener> LISTENERS = new ArrayList<>();

    public static boolean isLogin(Context context) {
        return LoginClient.isLogin();
    }

    public static String getUserId(Context context) {
        return LoginClient.isLogin() ? "1" : "";
    }

    private static String ifLogin(String value) {
        return LoginClient.isLogin() ? value : "";
    }

    public static String getPpu(Context context) {
        return ifLogin("ppu1");
    }

    public static String getChatId(Context context) {
        return ifLogin("im1");
    }

    public static String getAvatar(Context context) {
        return "";
    }

    public static String getUserName(Context context) {
        return ifLogin("user1");
    }

    public static void login(Context context, int requestCode) {
        for (LoginInfoListener listener : new ArrayList<>(LISTENERS)) {
            listener.onLoginFinished(LoginClient.isLogin(), null, requestCode);
        }
    }

    public static void registerLoginInfoListener(Context context, LoginInfoListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterLoginInfoListener(Context context, LoginInfoListener listener) {
        LISTENERS.remove(listener);
    }
}
