package com.dortefen.car.controller;

import android.content.Context;

/** The car-series block of the category head ("chexiItem"): its series in rows of four. */
public class CarCategoryCheXiCtrl extends CarCategoryGridCtrl {
    public CarCategoryCheXiCtrl(Context context) {
        super(null, 4);
    }
}
