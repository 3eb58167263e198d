/*
 * Holds the block's title, one click log and its list of cars; each car carries its own logParams
 * instead.
 */
package com.dortefen.car.model.detail.sameLevelGoodPrice1332;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The same-level good-price cars block.
 */
public class DCarSameLevelGoodPriceBean extends DBaseCtrlBean {
    public String title;
    public String clicklog;
    public List<DCarSameLevelGoodPriceDataItemBean> list;
}
