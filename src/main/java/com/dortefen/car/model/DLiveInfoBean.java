package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The live-room area of a detail page; the page hands it to the dialogs that mention the live. */
public class DLiveInfoBean extends DBaseCtrlBean {
}
