package com.dortefen.car.model.detail.priceanalyse;

/**
 * A car-source tag of the price analysis: icon and text.
 */
public class DCarPriceAnalysCarSourceItemTag {
    public String icon;
    public String tag;
}
