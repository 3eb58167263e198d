package com.dortefen.car.model.detail.seller;

/**
 * The "more" cell after the dealer's cars on sale.
 */
public class CarOnSellMoreItemBean {
    public String title;
    public String action;
    public String clicklog;
}
