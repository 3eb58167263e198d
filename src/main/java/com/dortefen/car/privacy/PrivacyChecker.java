package com.dortefen.car.privacy;

import android.app.Activity;

import com.dortefen.sdk.privacy.PrivacyAccessApi;

/** Whether a car page may open what the user tapped: not in the restricted privacy mode. */
public class PrivacyChecker {
    public static final PrivacyChecker INSTANCE = new PrivacyChecker();

    public boolean checkPrivacy(Activity activity, boolean showTip, Runnable onGranted) {
        return !PrivacyAccessApi.isRestrictedMode();
    }
}
