package com.dortefen.car.search;

import android.content.Context;

import com.dortefen.application.ApiProvider;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.model.NewSearchResultBean;

import rx.Observable;

/** Searches a keyword in a car category: the search API's result for the list page. */
public class CarSearchRequester {
    private final Context context;

    public CarSearchRequester(Context context) {
        this.context = context;
    }

    public Observable<NewSearchResultBean> requestSearch(String keyword, String listName, String cateId, String cateIds) {
        return ApiProvider.getApi().search(PublicPreferencesUtils.getCityId(), keyword, cateId, listName, cateIds);
    }
}
