package com.dortefen.car.model;

import com.dortefen.tradeline.model.DownLoadImageBean;

/** A cell of the picture pages: a picture, or a group's title row when title is set. */
public class CarBigPicItem extends DownLoadImageBean {
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
