/*
 * Stand-in for the sign-in SDK's client: nobody is signed in unless a test calls login().
 */
package com.dortefen.loginsdk.external;

public class LoginClient {
    private static boolean sLogin;

    public static boolean isLogin() {
        return sLogin;
    }

    public static void login(boolean login) {
        sLogin = login;
    }

    /** A signed-in user here has no phone number. */
    public static String getUserPhone() {
        return "";
    }
}
