package com.dortefen.car.utils;

import com.dortefen.walle.ext.login.LoginHelper;

/** Starts the sign-in that a detail action needs; the receiver resumes the action by requestCode. */
public class CarPhoneLoginUtils {

    public static void login(int requestCode, LoginHelper.LoginResultReceiver receiver) {
        LoginHelper.login(requestCode, receiver);
    }

    public static void startLogin(int requestCode, LoginHelper.LoginResultReceiver receiver) {
        login(requestCode, receiver);
    }

    public static void jumpToLogin(int requestCode, LoginHelper.LoginResultReceiver receiver) {
        login(requestCode, receiver);
    }
}
