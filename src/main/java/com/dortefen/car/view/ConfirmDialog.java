/*
 * Builds an AlertDialog.Builder once, with a title, a message and two buttons that forward to a
 * ConfirmListener. Each showDialog call creates and shows a new dialog from that builder.
 */
package com.dortefen.car.view;

import android.app.AlertDialog;
import android.content.Context;

/** A question with a confirm and a cancel button. */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * listener is only called when a button is pressed, so it must be non-null by then.
     */
    public ConfirmDialog(Context context, String title, String content, String ok, String cancel, ConfirmListener listener) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancel());
    }

    public void showDialog() {
        builder.show();
    }
}
