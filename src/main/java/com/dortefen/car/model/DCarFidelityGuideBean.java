package com.dortefen.car.model;

/** The safeguard plan guide a list may show once. */
public class DCarFidelityGuideBean {
    public String title;
    public String content;
    public String action;
}
