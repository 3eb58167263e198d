package com.dortefen.car.controller;

/** The "tagBarSingle" block of the v13.34 category head: its items in one row. */
public class CarCategoryTagBarSingleCtrl extends CarCategoryGridCtrl {
    public CarCategoryTagBarSingleCtrl() {
        super(null, 5);
    }
}
