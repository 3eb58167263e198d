package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.Map;

/** The detail page's show-log area: the parameters (e.g. abtest225) that the other areas' logs carry. */
public class DCarShowLogBean extends DBaseCtrlBean {
    public Map<String, Object> map;
}
