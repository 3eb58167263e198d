/*
 * Stand-in for the walle sign-in extension: it asks the sign-in SDK's stand-in client; a signed-in
 * user has no id here. A sign-in request shows no page: the receiver hears the current state.
 */
package com.dortefen.walle.ext.login;

import com.dortefen.loginsdk.external.LoginClient;

public class LoginHelper {
    public static boolean isLogin() {
        return LoginClient.isLogin();
    }

    public static String getUserId() {
        return "";
    }

    /** Starts a sign-in; the receiver hears requestCode and whether a user is signed in. */
    public static void login(int requestCode, LoginResultReceiver receiver) {
        if (receiver != null) {
            receiver.onLoginFinishReceived(requestCode, isLogin(), null);
        }
    }

    /** Hears how a sign-in that a page started ended. */
    public abstract static class LoginResultReceiver {
        public LoginResultReceiver(int requestCode) {
        }

        public void onLoginFinishReceived(int requestCode, boolean success, android.content.Intent userChangeInfo) {
            if (success) {
                onLoginSuccess(requestCode, userChangeInfo);
            }
        }

        public void onLoginSuccess(int requestCode, android.content.Intent userChangeInfo) {
        }
    }
}
