package com.dortefen.car.controller;

/** The recently viewed block of the category head. */
public class CarCategoryHistoryCtrl extends CarCategoryGridCtrl {
    public CarCategoryHistoryCtrl(String cateFullPath, int columns) {
        super(cateFullPath, columns);
    }

    public CarCategoryHistoryCtrl(String cateFullPath, int columns, boolean isNewStyle) {
        super(cateFullPath, columns);
    }
}
