package com.dortefen.car.controller;

/** The car type block of the category head. */
public class CarCategoryLeiXingCtrl extends CarCategoryGridCtrl {
    public CarCategoryLeiXingCtrl(String cateFullPath, int columns) {
        super(cateFullPath, columns);
    }

    public CarCategoryLeiXingCtrl(String cateFullPath, int columns, boolean isNewStyle) {
        super(cateFullPath, columns);
    }
}
