package com.dortefen.activity.searcher;

import com.dortefen.model.SearchHotBean;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the search page's requests and hands their answers to the page.
 */
public class SearchPresenter {
    private final SearchModel model;
    private final SearchActivityCallback callback;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SearchPresenter(SearchModel model, SearchActivityCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    /** Asks for the sub-search rows of the home search page; a failure shows none. */
    public void fetchHomeSearchData() {
        subscriptions.add(model.requestSubSearch().observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::requestSearchSubResultSec, e -> { }));
    }

    /** Shows the category's hot words, from the last answer when there is one. */
    public void loadHotKeys(String cateId) {
        SearchHotBean cached = model.getCachedHotKeys(cateId);
        if (cached != null) {
            callback.showSearchHotKeys(cached);
        } else {
            requestHotKeys(cateId, false, false, 0);
        }
    }

    public void loadCacheHotKeys(String cateId) {
        callback.showSearchHotKeys(model.getCachedHotKeys(cateId));
    }

    /**
     * Asks for page index of the hot words. A refresh answered with another page than asked for
     * means there is only one page: the words stay and a toast says so. A failed refresh reports
     * the error; a failed first load shows no hot words.
     */
    public void requestHotKeys(String cateId, boolean isRefresh, boolean reportError, final int index) {
        subscriptions.add(model.requestHotKeys(cateId, index).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (isRefresh && bean.reqIndex != index) {
                        callback.showOnlyOnePageHotKeysToast();
                    } else {
                        callback.showSearchHotKeys(bean);
                    }
                }, e -> {
                    if (reportError) {
                        callback.showRefreshHotKeyErrView();
                    } else {
                        callback.showSearchHotKeys(null);
                    }
                }));
    }

    /**
     * Searches the item in the list (or the category ids); the page shows loading, then opens the
     * answer, or shows a network error (no answer) or a data error (a bad answer).
     */
    public void requestSearch(final AbsSearchClickedItem item, String listName, String cateIds) {
        callback.requestingSearchResult(item);
        subscriptions.add(model.search(item, listName, cateIds).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean == null) {
                        callback.requestingSearchResultDataErr();
                        return;
                    }
                    if (bean.getKey() == null) {
                        bean.setKey(item.getSearchKey());
                    }
                    callback.requestSearchResultSec(item, bean);
                }, e -> {
                    if (e instanceof IOException) {
                        callback.requestingSearchResultNetErr();
                    } else {
                        callback.requestingSearchResultDataErr();
                    }
                }));
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
