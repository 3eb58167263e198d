package com.dortefen.car.controller;

import com.dortefen.car.model.DCarShowLogBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;

/** The show-log area of a detail page. It shows nothing; the other areas read its bean for their logs. */
public class DCarShowLogCtrl extends DCtrl<DCarShowLogBean> {
    private DCarShowLogBean bean;

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        this.bean = (DCarShowLogBean) bean;
    }
}
