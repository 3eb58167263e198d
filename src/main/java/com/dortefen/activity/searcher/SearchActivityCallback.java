/*
 * Calls from the presenter to the page: hot keys and their errors, and the stages of a search
 * (requesting, result, data or network error, and a sub search).
 */
package com.dortefen.activity.searcher;

import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;

/**
 * The search page as the view of {@link SearchPresenter}.
 */
public interface SearchActivityCallback {
    void showSearchHotKeys(SearchHotBean hotBean);

    void requestSearchResultSec(AbsSearchClickedItem item, NewSearchResultBean searchBean);

    void requestSearchSubResultSec(SearchSubRequest searchSubRequest);

    void requestingSearchResult(AbsSearchClickedItem item);

    void requestingSearchResultDataErr();

    void requestingSearchResultNetErr();

    void showOnlyOnePageHotKeysToast();

    void showRefreshHotKeyErrView();
}
