package com.dortefen.car.controller;

/** The PriceBar block of the category head: its items in rows of 4. */
public class CarCategoryPriceBarCtrl extends CarCategoryGridCtrl {
    public CarCategoryPriceBarCtrl() {
        super(null, 4);
    }
}
