package com.dortefen.car.model;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

import java.util.List;

/** The smart operation row of the category head (zhiNengOperateData): tabs to switch to. */
public class CarCateSmartOperateInfoBean extends CarBaseType {
    public String title;
    public List<OperateData> list;

    public static class OperateData {
        public String title;
        public String pic;
        public ChangeTabBean data;

        public ChangeTabBean getData() {
            return data;
        }
    }
}
