/*
 * Stand-in for the walle sign-in extension: it asks the sign-in SDK's stand-in client; a signed-in
 * user has no id here.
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
}
