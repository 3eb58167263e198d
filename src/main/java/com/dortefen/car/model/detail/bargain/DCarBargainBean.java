package com.dortefen.car.model.detail.bargain;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's bargain block: price, tip, bargainers' avatars and the bargain button. */
public class DCarBargainBean extends DBaseCtrlBean {
    public String priceTitle;
    public String content;
    public String price;
    public String bargin_btn;
    public List<String> avatars;
    public String action;
}
