package com.dortefen.activity.searcher;

import com.dortefen.model.NewSearchResultBean;

/**
 * What a search page hands on to the page that shows its result: its history, its search type,
 * the item searched and the answer. The page registers it under its own hash code.
 */
public class SearchHistoryHelper {
    private SearchHistoryMainCtrl mainHistoryCtrl;
    private SearchHelper mSearchHelper;
    private SearchType mSearchType;
    private int hashCode;
    private AbsSearchClickedItem mSearchClickedItem;
    private NewSearchResultBean searchResultBean;

    public void setMainHistoryCtrl(SearchHistoryMainCtrl mainHistoryCtrl) {
        this.mainHistoryCtrl = mainHistoryCtrl;
    }

    public void setmSearchHelper(SearchHelper searchHelper) {
        this.mSearchHelper = searchHelper;
    }

    public void setmSearchType(SearchType searchType) {
        this.mSearchType = searchType;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setmSearchClickedItem(AbsSearchClickedItem item) {
        this.mSearchClickedItem = item;
    }

    public void setSearchResultBean(NewSearchResultBean searchResultBean) {
        this.searchResultBean = searchResultBean;
    }

    private int clickPosition = -1;

    /** The position of the result row the user opened. */
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }
}
