package com.dortefen.sdk.privacy.core;

import android.app.AlertDialog;

import com.dortefen.sdk.privacy.IPrivacyAccessApi;
import com.dortefen.sdk.privacy.PrivacyAccessApi;

/**
 * Outside restricted mode a feature may go on at once; in it, a dialog asks the user to accept
 * the policy, which ends restricted mode.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public IPrivacyAccessApi getPrivacyAccessApi() {
        return (activity, message, callback) -> {
            if (!PrivacyAccessApi.isRestrictedMode()) {
                callback.onConfirm();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                    .setPositiveButton("同意", (dialog, which) -> {
                        PrivacyAccessApi.setRestrictedMode(false);
                        callback.onConfirm();
                    })
                    .show();
        };
    }
}
