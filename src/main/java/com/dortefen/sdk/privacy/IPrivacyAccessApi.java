package com.dortefen.sdk.privacy;

import android.app.Activity;

/**
 * Asks the user to accept the privacy policy before a feature that needs it.
 */
public interface IPrivacyAccessApi {
    void requestPrivacyAccess(Activity activity, String message, PrivacyCallback callback);

    interface PrivacyCallback {
        void onCancel();

        void onConfirm();
    }
}
