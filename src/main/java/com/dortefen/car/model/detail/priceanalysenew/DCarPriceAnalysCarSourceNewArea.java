package com.dortefen.car.model.detail.priceanalysenew;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The price analysis' car sources by model year; detail_url gives the cars of a year not sent.
 */
public class DCarPriceAnalysCarSourceNewArea extends DBaseCtrlBean {
    public String title;
    public String detail_url;
    public List<DCarPriceAnalysCarSourceNewItem> modelYearList;
}
