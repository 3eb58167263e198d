package com.dortefen.car.model.detail.seller;

/**
 * The seller block's consult entry: floor price, router, tel or IM action.
 */
public class DCarSellerVehicleCondition {
    public String title;
    public String icon;
    public String type;
    public String action;
    public String activityContent;
    public boolean showSaleCarButton;
}
