package com.dortefen.car.controller;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;

/** The collect-result area of a detail page. The contact bar hands it to the page when a collect succeeds. */
public class DCollectResultCtrl extends DCtrl<DBaseCtrlBean> {
    private DBaseCtrlBean bean;

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        this.bean = bean;
    }
}
