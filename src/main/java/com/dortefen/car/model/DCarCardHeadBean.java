package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/**
 * The head card of a detail page: its pictures area and the car's specs.
 */
public class DCarCardHeadBean extends DBaseCtrlBean {
    public DCarImageAreaBean imageCtrlBean;
    public SpecsInfoBean carSpecsInfo;

    /** The car's specs line under the pictures. */
    public static class SpecsInfoBean {
        public String title;
    }
}
