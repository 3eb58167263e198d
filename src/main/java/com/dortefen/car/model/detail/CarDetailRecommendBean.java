package com.dortefen.car.model.detail;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.HashMap;
import java.util.List;

/**
 * The detail page's recommended cars: each row's list data, as a list row carries it.
 */
public class CarDetailRecommendBean extends DBaseCtrlBean {
    public String title;
    public List<HashMap<String, String>> list;
}
