/*
 * Wraps CarCategoryGridCtrl for the buy and sell block: the path and column count go to the grid,
 * and bindBuyAndSellData passes the bean to the grid's bindData.
 */
package com.dortefen.car.controller;

import com.dortefen.car.model.CarCategoryNewTypeBean;

/** The buy and sell block of the category head. */
public class CarCategoryBuyAndSellCtrl extends CarCategoryGridCtrl {
    public CarCategoryBuyAndSellCtrl(String cateFullPath, int columns) {
        super(cateFullPath, columns);
    }

    public void bindBuyAndSellData(CarCategoryNewTypeBean bean) {
        bindData(bean);
    }

    public CarCategoryBuyAndSellCtrl(String cateFullPath, int columns, boolean isNewStyle) {
        super(cateFullPath, columns);
    }
}
