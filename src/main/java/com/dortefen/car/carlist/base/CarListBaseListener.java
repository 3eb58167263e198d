package com.dortefen.car.carlist.base;

import com.dortefen.car.database.ListData;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarListInsertBean;
import com.dortefen.car.model.DCarFidelityGuideBean;

import java.util.HashMap;

/**
 * What NetPresenter answers a page with. Each request has its answer (see NetPresenter); a page
 * overrides the answers of the requests it makes.
 */
public interface CarListBaseListener {
    /** A request failed (no answer or an unreadable one). */
    void onRequestDataFail(Object error);

    /** requestList: the first page of a load, with its filter. */
    default void onBaseListLoaded(CarBaseListBean bean) {
    }

    /** requestListData(url, listName, params): the list read again (pull to refresh). */
    default void onFetchResult(CarBaseListBean bean) {
    }

    /** preloadList: the next page, kept until the list reaches its end. */
    default void showListData(CarBaseListBean bean, HashMap<String, String> params) {
    }

    /** preloadList failed. */
    default void onLoadError(Object error) {
    }

    /** requestListData(url, listName, params) failed. */
    default void onUpdateError(Object error) {
    }

    /** loadCache: the stored first page (null when none). */
    default void loadFromCache(ListData listData) {
    }

    /** requestListData(url, listName, params, laiyuan): a page of the category feed. */
    default void onListDataLoaded(CarBaseListBean bean) {
    }

    /** requestInsertData: the rows to insert after position (insertListItem on a list page). */
    default void onInsertDataLoaded(String listName, CarListInsertBean bean, int position) {
        insertListItem(listName, bean, position);
    }

    default void insertListItem(String key, CarListInsertBean bean, int position) {
    }

    default void onRequestStart(Object request) {
    }

    default void onRequestFinish(Object request) {
    }

    default void onMoreListLoaded(CarBaseListBean bean) {
    }

    default void onCacheDataLoaded(ListData listData) {
    }

    default void onFilterListLoaded(CarBaseListBean bean, HashMap<String, String> params) {
    }

    default void onFidelityGuideLoaded(DCarFidelityGuideBean bean) {
    }
}
