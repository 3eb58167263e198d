package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * One card of a video list: the video (or, without one, its pictures) and the car it shows.
 */
public class CarVideoBean extends DBaseCtrlBean {
    public String videoURL;
    public List<String> picUrl;
    public String title;
    public String desc;
    public String price;
    public String unit;
    public String infoId;
    public String detail_action;
}
