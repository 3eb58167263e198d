package com.dortefen.car.controller;

import android.content.Context;

/** The "renrencheTypeThree" block of the category head: its items in rows of 3. */
public class CarCategoryRenRenCheTypeThreeCtrl extends CarCategoryGridCtrl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getType() {
            return "renrencheTypeThree";
        }
    }

    public CarCategoryRenRenCheTypeThreeCtrl(Context context, String cateId) {
        super(null, 3);
    }
}
