package com.dortefen.car.model.detail.seller;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The dealer's cars on sale and the "more" cell after them.
 */
public class CarOnSellBean extends DBaseCtrlBean {
    public String title;
    public List<CarOnSellItemBean> list;
    public CarOnSellMoreItemBean more;
}
