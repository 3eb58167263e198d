package com.dortefen.tradeline.detail.bean;

/** The bean of one area of a page; type names the area. */
public class DBaseCtrlBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
