package com.dortefen.platformservice.listener;

import com.dortefen.platformservice.bean.LoginUserBean;

/**
 * Hears the outcome of a sign-in, a sign-out and a phone binding.
 */
public interface LoginInfoListener {
    void onLoginFinished(boolean isSuccess, LoginUserBean userData, int requestCode);

    void onLogoutFinished(boolean isSuccess);

    void onBindPhoneFinished(boolean isSuccess);
}
