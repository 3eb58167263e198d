package com.dortefen.car.model;

/** A purchase service: its dialog title and the "more" entry under the header's tags. */
public class ServiceItem {
    public String title;
    public String content;
    public String bottom_title;
    public String bottom_pic;
}
