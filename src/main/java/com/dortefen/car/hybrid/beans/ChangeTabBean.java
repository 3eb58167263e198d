package com.dortefen.car.hybrid.beans;

import java.io.Serializable;

/** A category/tab switch that a page asks a list for. */
public class ChangeTabBean implements Serializable {
    private String cateFullPath;
    private String cateId;
    private String filterparams;
    private String itemTpl;
    private String title;
    private String listName;
    private String params;

    public String getCateFullPath() {
        return cateFullPath;
    }

    public void setCateFullPath(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getFilterparams() {
        return filterparams;
    }

    public void setFilterparams(String filterparams) {
        this.filterparams = filterparams;
    }

    public String getItemTpl() {
        return itemTpl;
    }

    public void setItemTpl(String itemTpl) {
        this.itemTpl = itemTpl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /** The filter event a head item hands to the v13.34 page's filter, instead of a tab. */
    private String event_type;
    /** "true" when the item filters the page's own list instead of switching the tab. */
    private String isCateDataToFilter;

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getIsCateDataToFilter() {
        return isCateDataToFilter;
    }

    public void setIsCateDataToFilter(String isCateDataToFilter) {
        this.isCateDataToFilter = isCateDataToFilter;
    }
}
