package com.dortefen.car.model;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

import java.util.List;

/** The operation spots of the category head (zhiNengAboveData, zhiNengBelowData). */
public class CarCateOperateInfoBean extends CarBaseType {
    public String bgPic;
    /** "1": the one-row style. */
    public String styleType;
    public List<FirstData> shallowList;
    public List<SereveData> sereveList;

    /** A spot of the upper row. */
    public static class FirstData extends CarBaseType {
        public String title;
        public String pic;
        public String action;
        public String actionType;
        public ChangeTabBean data;
    }

    /** A spot of the lower row. */
    public static class SereveData extends CarBaseType {
        public String title;
        public String pic;
        public String action;
        public String actionType;
        public ChangeTabBean data;
    }
}
