/*
 * A sub-search word whose search key is its fixed title, with filter parameters that stay null
 * until set.
 */
package com.dortefen.activity.searcher;

/**
 * A word of the sub-search list, searched with the list's filter.
 */
public class SearchSubWordBean extends AbsSearchClickedItem {
    private final String title;
    private String filterParams;

    public SearchSubWordBean(String title) {
        this.title = title;
    }

    @Override
    public String getSearchKey() {
        return title;
    }

    @Override
    public int getClickedItemType() {
        return TYPE_SUB;
    }

    public String getFilterParams() {
        return filterParams;
    }

    /**
     * Kept apart from the key, so changing the filter leaves getSearchKey unchanged.
     */
    public void setFilterParams(String filterParams) {
        this.filterParams = filterParams;
    }
}
