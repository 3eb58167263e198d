/*
 * Shows the given Toast, and does nothing when it is null.
 */
package com.dortefen.commons.toast;

import android.widget.Toast;

public class ShadowToast {
    public static void show(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
