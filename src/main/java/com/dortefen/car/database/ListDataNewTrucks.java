/*
 * Holds one truck of a new-trucks card as mutable strings set one by one through setters. Title,
 * price text, picture URL and action can be read back through getters; type, id and the show and
 * click log strings are only stored in fields.
 */
package com.dortefen.car.database;

/**
 * One truck of a new-trucks card.
 */
public class ListDataNewTrucks {
    private String carType;
    private String clickLog;
    private String infoID;
    private String picUrl;
    /**
     * The price is kept as ready-made text, not as a number.
     */
    private String priceStr;
    private String showLog;
    private String title;
    private String action;

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setClickLog(String clickLog) {
        this.clickLog = clickLog;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setShowLog(String showLog) {
        this.showLog = showLog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
