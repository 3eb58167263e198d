package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * A merchant of a detail page: its name, tags, address, ratings and the consult entry.
 */
public class CarMerchantInfoBean extends DBaseCtrlBean {
    public String name;
    public String bg_img;
    public String bg_icon;
    public List<CarCommonTagBean> tags;
    public String showlog;
    public String clicklog;
    public String action;
    public String type;
    public String commentscore;
    public Address address;
    public PreferentialConsultation preferentialConsultation;
    public List<UserInfo> userinfo;

    public List<UserInfo> getUserinfo() {
        return userinfo;
    }

    /** Where the merchant is. */
    public static class Address {
        public String loccontent;
        public String locicon;
        public String lat;
        public String lon;
    }

    /** The "preferential consult" entry; its action names the call source. */
    public static class PreferentialConsultation {
        public String title;
        public String icon;
        public String activityContent;
        public Action action;
    }

    /** An entry's action: the call source. */
    public static class Action {
        public String source;
    }

    /** One rating: its title and value. */
    public static class UserInfo {
        public String title;
        public String content;
    }
}
