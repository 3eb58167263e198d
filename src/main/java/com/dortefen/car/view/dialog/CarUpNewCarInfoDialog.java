/*
 * Builds an alert once, in the constructor, from the result's title and content; show displays
 * that same dialog. Its go button opens the result's action, and its close button has no listener,
 * so it only dismisses.
 */
package com.dortefen.car.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dortefen.car.R;
import com.dortefen.car.model.CarNewCarDialogInfoBean;
import com.dortefen.lib.transfer.TransferHelper;

/** Recommends the new car of a search when the user leaves its result list. */
public class CarUpNewCarInfoDialog {
    private final AlertDialog mDialog;

    public CarUpNewCarInfoDialog(final Activity activity, final CarNewCarDialogInfoBean.ResultDTO result) {
        // result is dereferenced here, so it must not be null.
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(result.getTitle())
                .setMessage(result.getContent())
                .setPositiveButton(R.string.car_new_car_dialog_go, (dialog, which) -> TransferHelper.jump(activity, result.getAction()))
                .setNegativeButton(R.string.car_new_car_dialog_close, null)
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
