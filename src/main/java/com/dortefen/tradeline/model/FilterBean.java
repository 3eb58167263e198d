package com.dortefen.tradeline.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter part of a list response: the filter groups for the drawer (filterItems), the
 * selected tags, the navigation bar and the texts the list shows.
 */
public class FilterBean implements Serializable {
    private String filterType;
    private String showKey;
    private String carToastText;
    private Object anxin;
    private List navigationBarList;
    private List<FilterItemBean> tagList = new ArrayList<>();
    private List<FilterItemBean> filterItems = new ArrayList<>();

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    public String getCarToastText() {
        return carToastText;
    }

    public void setCarToastText(String carToastText) {
        this.carToastText = carToastText;
    }

    public Object getAnxin() {
        return anxin;
    }

    public void setAnxin(Object anxin) {
        this.anxin = anxin;
    }

    public List getNavigationBarList() {
        return navigationBarList;
    }

    public void setNavigationBarList(List navigationBarList) {
        this.navigationBarList = navigationBarList;
    }

    public List getTagList() {
        return tagList;
    }

    public List<FilterItemBean> getFilterItems() {
        return filterItems;
    }

    /** The quick filter row of the sift history header; the list answers none yet. */
    private com.dortefen.car.model.CarQuickFilterBean carQuickFilterBean;

    public com.dortefen.car.model.CarQuickFilterBean getCarQuickFilterBean() {
        return carQuickFilterBean;
    }
}
