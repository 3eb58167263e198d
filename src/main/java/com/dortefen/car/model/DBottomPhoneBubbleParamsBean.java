package com.dortefen.car.model;

/** The bubble over the contact bar's phone item: type "B" is the advisor tips, else a closable tip. */
public class DBottomPhoneBubbleParamsBean {
    public String type;
    public String text;
}
