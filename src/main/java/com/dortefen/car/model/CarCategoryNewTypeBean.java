package com.dortefen.car.model;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

import java.util.HashMap;
import java.util.List;

/** A grid block of the category head (prices, brands, types, history, buy/sell, live). */
public class CarCategoryNewTypeBean extends CarBaseType {
    public String title;
    public List<NewTypeItemBean> list;
    public CarCategoryNewTypeLiveBean.LiveBean live;

    public static class NewTypeItemBean {
        public String title;
        public String icon;
        public String clicklog;
        public String showlog;
        public String action;
        public String filterType;
        public HashMap<String, Object> logParams;
        /** A tab switch instead of an action. */
        public ChangeTabBean data;
    }
}
