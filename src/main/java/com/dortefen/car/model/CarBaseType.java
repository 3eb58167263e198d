package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** One block of the category head answer; itemtype names the block. */
public class CarBaseType extends DBaseCtrlBean {
    public String itemtype;

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }
}
