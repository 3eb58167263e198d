package com.dortefen.tradeline.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The bean kind of a detail page's contact bar area. */
public class DContactBarBean extends DBaseCtrlBean {
}
