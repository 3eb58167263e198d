package com.dortefen.car.controller;

/** The BrandBar block of the category head: its items in rows of 4. */
public class CarCategoryBrandBarCtrl extends CarCategoryGridCtrl {
    public CarCategoryBrandBarCtrl() {
        super(null, 4);
    }
}
