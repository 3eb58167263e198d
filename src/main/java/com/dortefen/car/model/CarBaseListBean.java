package com.dortefen.car.model;

import com.dortefen.tradeline.model.FilterBean;

import java.util.HashMap;

/**
 * The head of a car list response: its filter, search keys and log params.
 */
public class CarBaseListBean {
    private FilterBean filter;
    private String showKey2;
    public HashMap<String, Object> logParams;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public String getShowKey2() {
        return showKey2;
    }

    public void setShowKey2(String showKey2) {
        this.showKey2 = showKey2;
    }
}
