package com.dortefen.tradeline.model;

/**
 * A list response: the list page data, the raw response json and the reentries value that the
 * next request sends back.
 */
public class BaseListBean {
    private ListDataBean listData;
    private String json;
    private String carReentries;

    public ListDataBean getListData() {
        return listData;
    }

    public void setListData(ListDataBean listData) {
        this.listData = listData;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getCarReentries() {
        return carReentries;
    }

    public void setCarReentries(String carReentries) {
        this.carReentries = carReentries;
    }
}
