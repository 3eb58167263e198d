package com.dortefen.car.controller;

import android.content.Context;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;

import java.util.HashMap;

/**
 * A block of the category page header: the page creates its view in a container and hands it
 * its bean; commonParams go into the block's logs.
 */
public class CarBaseCtrl extends DCtrl<DBaseCtrlBean> {
    public Context context;
    public HashMap<String, Object> commonParams;

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }
}
