/*
 * Holds one applied list filter as plain string fields, and being Serializable it can be written
 * out whole with Java serialization. Only title, params, filterParams, url and listKey can be read
 * back here; cateName, metaAction, subParams and cateID have setters only. Every field starts null
 * until its setter is called.
 */
package com.dortefen.database.client.model;

import java.io.Serializable;

/** A filter the user applied on a list, kept as recent sift history. */
public class RecentSiftBean implements Serializable {
    private String title;
    private String params;
    private String filterParams;
    private String url;
    private String cateName;
    private String metaAction;
    private String subParams;
    private String listKey;
    private String cateID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getFilterParams() {
        return filterParams;
    }

    public void setFilterParams(String filterParams) {
        this.filterParams = filterParams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setMetaAction(String metaAction) {
        this.metaAction = metaAction;
    }

    public void setSubParams(String subParams) {
        this.subParams = subParams;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public void setCateID(String cateID) {
        this.cateID = cateID;
    }
}
