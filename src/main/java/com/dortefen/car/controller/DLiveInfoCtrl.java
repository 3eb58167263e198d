package com.dortefen.car.controller;

import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;

/** The live-room area of a detail page. Its bean is what the page hands out for the live. */
public class DLiveInfoCtrl extends DCtrl<DLiveInfoBean> {
    private DLiveInfoBean bean;

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        this.bean = (DLiveInfoBean) bean;
    }
}
