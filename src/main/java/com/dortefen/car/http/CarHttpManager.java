package com.dortefen.car.http;

import com.dortefen.car.network.CarNetworkClient;

import java.util.Map;

import rx.Observable;

/** The category page's small car API requests, each answered as a CommonResponse. */
public class CarHttpManager {
    public static final CarHttpManager INSTANCE = new CarHttpManager();

    /** The AI floating entry of the page (api/category/floating). */
    public Observable<CommonResponse> getAiFloating(Map<String, String> params) {
        return request("api/category/floating", params);
    }

    /** The hot labels of the category (api/category/hotlabels). */
    public Observable<CommonResponse> getHotLabels(Map<String, String> params) {
        return request("api/category/hotlabels", params);
    }

    private Observable<CommonResponse> request(String path, Map<String, String> params) {
        return Observable.fromCallable(() -> new CommonResponse(CarNetworkClient.get(path, params)));
    }
}
