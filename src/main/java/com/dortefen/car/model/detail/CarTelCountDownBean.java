package com.dortefen.car.model.detail;

/** The count-down of a listing's temporary phone number: seconds left and the text to show them in. */
public class CarTelCountDownBean {
    private int expire_second;
    private String bottom_title;

    public int getExpire_second() {
        return expire_second;
    }

    public String getBottom_title() {
        return bottom_title;
    }

    public void setExpire_second(int expire_second) {
        this.expire_second = expire_second;
    }

    public void setBottom_title(String bottom_title) {
        this.bottom_title = bottom_title;
    }
}
