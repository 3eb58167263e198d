package com.dortefen.car.model.category;

/** The AI floating entry of the category page: its picture, text and action. */
public class CarCateFloatingBean {
    public String icon;
    public String title;
    public String action;
    public String clicklog;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getClicklog() {
        return clicklog;
    }
}
