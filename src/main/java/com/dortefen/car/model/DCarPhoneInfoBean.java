package com.dortefen.car.model;

/** The base-info card's call row; actionBean is a JSON with the seller's username. */
public class DCarPhoneInfoBean {
    public String actionBean = "{}";
    public boolean showName;
    public String title;
    public String phonenum = "";
    public String showlog = "";
    public String clicklog = "";
}
