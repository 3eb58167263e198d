package com.dortefen.platformservice;

import android.content.Context;
import android.webkit.WebSettings;

import com.dortefen.commons.AppEnv;
import com.dortefen.loginsdk.external.LoginClient;

/**
 * The device, token and app services that pages put into their web requests.
 */
public class PlatformServiceManager {
    public static class DeviceInfoService {
        /** The security SDK's device id; the app carries no security SDK. */
        public String getXxzlCid(Object options) {
            return null;
        }
    }

    public static class TokenService {
        public String getXxwxTokenP(Context context) {
            return LoginClient.isLogin() ? "ppu1" : "";
        }

        public String getXxwxToken(Context context) {
            return LoginClient.isLogin() ? "token1" : "";
        }
    }

    public static class AppInfoService {
        public String getUserAgent() {
            return WebSettings.getDefaultUserAgent(AppEnv.mAppContext);
        }
    }

    public static DeviceInfoService getDeviceInfoService() {
        return new DeviceInfoService();
    }

    public static TokenService getTokenService() {
        return new TokenService();
    }

    public static AppInfoService getAppInfoService() {
        return new AppInfoService();
    }
}
