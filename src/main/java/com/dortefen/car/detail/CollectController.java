/*
 * Keeps a listing's collected flag on a detail page in step with the car API and reports each
 * change to its listener. Requests run one at a time on the io scheduler and answer on the main
 * thread, and starting one cancels the one before. The listener is disabled when a toggle starts
 * and re-enabled whenever a request ends, fails or is cancelled. onStart re-reads the state each
 * time the page shows again.
 */
package com.dortefen.car.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.commons.utils.ToastUtils;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A listing's collect state on a detail page. It asks the car API for the state, toggles it there
 * (api/detail/collect with collect=1 or 0, answered {"status":"0"} on success) and tells its
 * listener; the entry stays disabled while a toggle is under way.
 */
public class CollectController {
    private static final String TAG = "CollectController";
    private final Context context;
    private final JumpDetailBean jumpBean;
    private CollectListener listener;
    private boolean collected;
    private String successTip;
    private Subscription request;

    public interface CollectListener {
        void setEnabled(boolean enable);

        void onCollectStateChanged(boolean collected);
    }

    public CollectController(Context context, JumpDetailBean jumpBean, HashMap<String, String> resultAttrs, String from) {
        this.context = context;
        this.jumpBean = jumpBean;
    }

    public void setCollectListener(CollectListener listener) {
        this.listener = listener;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollectSuccessTip(String successTip) {
        this.successTip = successTip;
    }

    public void toggleCollect() {
        // The target comes from the local flag, which changes only once the server agrees. For
        // example, with collected false the query carries collect=1, and a "0" status sets the
        // flag true and shows the tip if one is set.
        final boolean collect = !collected;
        // Cancelling first lets the old request's re-enable run before the entry is disabled.
        // Otherwise the cancel inside send would re-enable the entry right after it was disabled.
        onDestroy();
        if (listener != null) {
            listener.setEnabled(false);
        }
        HashMap<String, String> query = query();
        query.put("collect", collect ? "1" : "0");
        send("api/detail/collect", query, answer -> {
            // Any other status, or a failed request, leaves the flag and the listener as they
            // were.
            if ("0".equals(answer.optString("status"))) {
                setState(collect);
                if (collect && !TextUtils.isEmpty(successTip)) {
                    ToastUtils.showToast(context, successTip);
                }
            }
        });
    }

    /** Asks the car API whether the listing is collected ({"collected":true}). */
    public void refreshCollectState() {
        // A missing or non-boolean collected field reads as false.
        send("api/detail/collectstate", query(), answer -> setState(answer.optBoolean("collected")));
    }

    public void setCollected() {
        setState(true);
    }

    public void setUncollected() {
        setState(false);
    }

    private void setState(boolean collected) {
        this.collected = collected;
        if (listener != null) {
            listener.onCollectStateChanged(collected);
        }
    }

    private HashMap<String, String> query() {
        HashMap<String, String> query = new HashMap<>();
        query.put("infoid", jumpBean == null ? null : jumpBean.infoID);
        return query;
    }

    private void send(String path, HashMap<String, String> query, rx.functions.Action1<org.json.JSONObject> onAnswer) {
        onDestroy();
        request = Observable.fromCallable(() -> CarNetworkClient.getJson(path, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    if (listener != null) {
                        listener.setEnabled(true);
                    }
                })
                .subscribe(onAnswer, error -> Log.w(TAG, path + " failed", error));
    }

    /** The page shows again: the state may have changed on another page. */
    public void onStart() {
        refreshCollectState();
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }
}
