package com.dortefen.car.carlist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.database.ListData;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarListInsertBean;
import com.dortefen.car.network.CarNetworkClient;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The data path of the category pages: each request runs on CarNetworkClient off the main thread
 * and answers the attached view on the main thread (see CarListBaseListener).
 */
public class NetPresenter<V extends CarListBaseListener> {
    private V view;
    private String cateId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /** The first page of a load: answers onBaseListLoaded. */
    public void requestList(String url, String listName, HashMap<String, String> params) {
        request(() -> CarNetworkClient.getCarList(url, listName, new HashMap<>(params)),
                bean -> view.onBaseListLoaded(bean), e -> view.onRequestDataFail(e));
    }

    /** The list read again: answers onFetchResult. */
    public void requestListData(String url, String listName, HashMap<String, String> params) {
        request(() -> CarNetworkClient.getCarList(url, listName, new HashMap<>(params)),
                bean -> view.onFetchResult(bean), e -> view.onUpdateError(e));
    }

    /** A page of the category feed, sent with its "laiyuan": answers onListDataLoaded. */
    public void requestListData(String url, String listName, HashMap<String, String> params, String laiyuan) {
        HashMap<String, String> query = new HashMap<>(params);
        if (laiyuan != null) {
            query.put("laiyuan", laiyuan);
        }
        request(() -> CarNetworkClient.getCarList(url, listName, query),
                bean -> view.onListDataLoaded(bean), e -> view.onRequestDataFail(e));
    }

    /** The next page: answers showListData with the params it was asked with. */
    public void preloadList(String url, String listName, HashMap<String, String> params) {
        HashMap<String, String> query = new HashMap<>(params);
        request(() -> CarNetworkClient.getCarList(url, listName, query),
                bean -> view.showListData(bean, query), e -> view.onLoadError(e));
    }

    /** The stored first page of the list: answers loadFromCache. */
    public void loadCache(Context context, String metaKey) {
        request(() -> CarCache.getListData(context, metaKey),
                data -> view.loadFromCache(data), e -> view.loadFromCache(null));
    }

    /** The rows to insert after a tapped listing: answers onInsertDataLoaded. */
    public void requestInsertData(String infoId, String pageIndex, int position, String reentryId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("infoId", infoId);
        query.put("pageIndex", pageIndex);
        query.put("reentryId", reentryId);
        query.put("cateId", cateId);
        request(() -> JSON.parseObject(CarNetworkClient.get("api/list/insert", query), CarListInsertBean.class),
                bean -> view.onInsertDataLoaded(infoId, bean, position), e -> view.onRequestDataFail(e));
    }

    public void onDestroy() {
        subscriptions.clear();
        view = null;
    }

    private interface Call<T> {
        T call() throws Exception;
    }

    private <T> void request(Call<T> call, Action1<T> onResult, Action1<Throwable> onError) {
        Subscription subscription = Observable.fromCallable(call::call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        onResult.call(result);
                    }
                }, e -> {
                    if (view != null) {
                        onError.call(e);
                    }
                });
        subscriptions.add(subscription);
    }
}
