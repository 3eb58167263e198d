/*
 * Carries the list page's request params, preset filter params, category path and tab list from
 * the host Activity to its list fragment. It is Serializable so it can travel in a Bundle, which
 * is also why the tabs are held as a concrete ArrayList.
 */
package com.dortefen.tradeline.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The meta data of a list page: its params, preset filter, category path and tabs. */
public class MetaBean implements Serializable {
    /**
     * Json text; the search host sets it to "{}" and filterParams to an empty string when the
     * route omits them.
     */
    private String params;
    private String filterParams;
    private String cateFullpath;
    private ArrayList<TabDataBean> tabDataBeans;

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

    public String getCateFullpath() {
        return cateFullpath;
    }

    public void setCateFullpath(String cateFullpath) {
        this.cateFullpath = cateFullpath;
    }

    public ArrayList<TabDataBean> getTabDataBeans() {
        return tabDataBeans;
    }

    public void setTabDataBeans(ArrayList<TabDataBean> tabDataBeans) {
        this.tabDataBeans = tabDataBeans;
    }
}
