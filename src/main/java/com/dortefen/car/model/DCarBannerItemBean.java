package com.dortefen.car.model;

/** One picture of the category banner and what a tap on it opens. */
public class DCarBannerItemBean {
    public String picUrl;
    public String action;
    public String clicklog;
    /** A tab to switch to instead of an action. */
    public com.dortefen.car.hybrid.beans.ChangeTabBean data;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAction() {
        return action;
    }
}
