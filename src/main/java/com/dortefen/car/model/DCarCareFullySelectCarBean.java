package com.dortefen.car.model;

/** The base-info card's booking row of a selected car; actionBean is the booking's jump action. */
public class DCarCareFullySelectCarBean {
    public String titleUrl;
    public String subTitle;
    public String buttonTitle;
    public String actionBean;
}
