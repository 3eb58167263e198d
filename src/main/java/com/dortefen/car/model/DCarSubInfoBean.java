package com.dortefen.car.model;

/** The "subscribe cars like this" entry of the gallery: the list filter it subscribes to. */
public class DCarSubInfoBean {
    public String subCondition;
    public String pcnTitle;
    public String title;
    public boolean hasSub;
}
