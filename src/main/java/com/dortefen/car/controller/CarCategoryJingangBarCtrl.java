package com.dortefen.car.controller;

/** The JingangBar block of the category head: its items in rows of 5. */
public class CarCategoryJingangBarCtrl extends CarCategoryGridCtrl {
    public CarCategoryJingangBarCtrl() {
        super(null, 5);
    }
}
