package com.dortefen.activity.searcher;

import android.content.Context;

import com.dortefen.application.ApiProvider;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;
import com.dortefen.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The search page's data: the API requests for the city set, on the io scheduler, and the last
 * hot words of each category while the page lives.
 */
public class SearchModel {
    private final Map<String, SearchHotBean> hotCache = new HashMap<>();
    private final Context context;

    public SearchModel(Context context) {
        this.context = context.getApplicationContext();
    }

    private String cityId() {
        return ActivityUtils.getSetCityId(context);
    }

    public Observable<SearchHotBean> requestHotKeys(final String cateId, int index) {
        return ApiProvider.getApi().getHotKeys(cityId(), cateId, index)
                .doOnNext(bean -> {
                    synchronized (hotCache) {
                        hotCache.put(String.valueOf(cateId), bean);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /** @return the last hot words of the category, or null */
    public SearchHotBean getCachedHotKeys(String cateId) {
        synchronized (hotCache) {
            return hotCache.get(String.valueOf(cateId));
        }
    }

    public Observable<NewSearchResultBean> search(AbsSearchClickedItem item, String listName, String cateIds) {
        return ApiProvider.getApi().search(cityId(), item.getSearchKey(), item.getPreCateId(), listName, cateIds)
                .subscribeOn(Schedulers.io());
    }

    public Observable<SearchSubRequest> requestSubSearch() {
        return ApiProvider.getApi().getSubSearch(cityId()).subscribeOn(Schedulers.io());
    }
}
