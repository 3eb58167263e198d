package com.dortefen.car.controller;

/** The "tagBarSingle_v1338" block of the v13.34 category head: its items in one row. */
public class CarCategoryTagBarSingleV1338Ctrl extends CarCategoryGridCtrl {
    public CarCategoryTagBarSingleV1338Ctrl() {
        super(null, 5);
    }
}
