package com.dortefen.car.controller;

import android.content.Context;

/** The "gujiaOnly" block of the category head: its items in rows of 2. */
public class CarCategoryGuJiaOnlyCtrl extends CarCategoryGridCtrl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getType() {
            return "gujiaOnly";
        }
    }

    public CarCategoryGuJiaOnlyCtrl(Context context, String cateId) {
        super(null, 2);
    }
}
