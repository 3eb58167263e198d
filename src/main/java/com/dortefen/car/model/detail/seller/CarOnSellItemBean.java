package com.dortefen.car.model.detail.seller;

/**
 * A car the dealer has on sale.
 */
public class CarOnSellItemBean {
    public String title;
    public String price;
    public String img;
    public String url;
    public String clicklog;
}
