package com.dortefen.model;

/**
 * The content of a search result's jump protocol: the page type and category it opens.
 */
public class SearchJumpContentBean {
    private final String pageType;
    private final String cateId;

    public SearchJumpContentBean(String pageType, String cateId) {
        this.pageType = pageType;
        this.cateId = cateId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getCateId() {
        return cateId;
    }
}
