package com.dortefen.car.controller;

/** The "yccjBar" block of the v13.34 category head: its items in one row. */
public class CarCategoryYccjBarCtrl extends CarCategoryGridCtrl {
    public CarCategoryYccjBarCtrl() {
        super(null, 5);
    }
}
