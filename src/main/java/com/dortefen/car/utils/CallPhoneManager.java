package com.dortefen.car.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.standin.Dialer;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls a listing's seller: asks the car API for the listing's phone number (a number that the
 * server may hand out for this call only) and dials it. call, callPhone and requestPhone dial;
 * setInfoId, setSource and setParams only say which listing and which entry the next call
 * is for.
 */
public class CallPhoneManager {
    private static final String TAG = "CallPhoneManager";
    private final Context context;
    private final String sidDict;
    private String infoId;
    private String source;
    private Subscription request;
    private HashMap<String, String> params = new HashMap<>();

    public CallPhoneManager(Context context, String sidDict, JumpDetailBean jumpBean) {
        this.context = context;
        this.sidDict = sidDict;
        this.infoId = jumpBean == null ? null : jumpBean.infoID;
    }

    /** A call whose number request carries params (infoId, source, cateId, ...). */
    public CallPhoneManager(Context context, HashMap<String, String> params) {
        this(context, null, null);
        setParams(params);
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoID(String infoId) {
        setInfoId(infoId);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Asks for the listing's number and dials it; an empty id or a failed request dials nothing. */
    public void call(String infoId) {
        if (!TextUtils.isEmpty(infoId)) {
            this.infoId = infoId;
        }
        if (TextUtils.isEmpty(this.infoId) || context == null) {
            return;
        }
        release();
        final String id = this.infoId;
        final String from = source;
        request = Observable.fromCallable(() -> requestNumber(id, from))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (!TextUtils.isEmpty(number)) {
                        Dialer.dial(context, number);
                    }
                }, error -> Log.w(TAG, "no number for " + id, error));
    }

    public void callPhone(String infoId) {
        call(infoId);
    }

    public void requestPhone(String infoId) {
        call(infoId);
    }

    private String requestNumber(String id, String from) throws Exception {
        HashMap<String, String> query = new HashMap<>();
        query.put("infoid", id);
        query.put("source", from);
        query.put("sidDict", sidDict);
        query.putAll(params);
        return CarNetworkClient.getJson("api/detail/phone", query).optString("phonenum");
    }

    /** The page is back in front, e.g. after a call; there is nothing to refresh. */
    public void onStart() {
    }

    public void onPageStart() {
        onStart();
    }

    public void start() {
        onStart();
    }

    public void resume() {
        onStart();
    }

    /** Drops a number request still under way. */
    public void release() {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }

    public void onDestroy() {
        release();
    }
}
