/*
 * Fetches a pop-up definition off the main thread and shows it as an AlertDialog on the main
 * thread. dismiss cancels a pending request and closes the dialog if it is open.
 */
package com.dortefen.car.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.lib.transfer.TransferHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The category page's operation pop-up: asks api/list/catepop and, when it answers status 0 with a
 * title, shows it with a button that opens its action.
 */
public class CarCateOperateDialogCtrl {
    private final Activity activity;
    private Subscription subscription;
    private AlertDialog dialog;

    public CarCateOperateDialogCtrl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same as show. Each call starts a new request and overwrites subscription, so dismiss can
     * cancel only the latest one.
     */
    public void init() {
        show();
    }

    public void show() {
        // Errors from the request or from JSON parsing go to the empty handler, so a failure shows
        // nothing.
        subscription = Observable.fromCallable(() -> JSON.parseObject(CarNetworkClient.get("api/list/catepop", new HashMap<>())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPop, e -> { });
    }

    private void showPop(JSONObject answer) {
        JSONObject data = answer.getJSONObject("data");
        // The isFinishing check keeps the builder from showing a dialog on an activity that is
        // closing.
        if (answer.getIntValue("status") != 0 || data == null || TextUtils.isEmpty(data.getString("title"))
                || activity.isFinishing()) {
            return;
        }
        String action = data.getString("action");
        // The positive button falls back to a fixed label when button is empty and jumps with
        // action, which is read before the dialog is built; the negative button only closes the
        // dialog.
        dialog = new AlertDialog.Builder(activity).setTitle(data.getString("title"))
                .setMessage(data.getString("content"))
                .setPositiveButton(TextUtils.isEmpty(data.getString("button")) ? "去看看" : data.getString("button"),
                        (d, which) -> TransferHelper.jump(activity, action))
                .setNegativeButton("关闭", null)
                .show();
    }

    public void dismiss() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
