package com.dortefen.tradeline.model;

/** The query of the list that was last shown, for the filter panel. */
public class RecentSiftCache {
    private String dataUrl;
    private String params;
    private String filterParams;

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setFilterParams(String filterParams) {
        this.filterParams = filterParams;
    }
}
