package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** A merchant's entry: name, icon and the action that opens the shop. */
public class DMerchantDescAreaBean extends DBaseCtrlBean {
    public String name;
    public String icon;
    public String merchant_action;
}
