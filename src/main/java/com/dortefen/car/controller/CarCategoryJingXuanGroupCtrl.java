package com.dortefen.car.controller;

import android.content.Context;

import com.dortefen.car.model.CarCategoryJingXuanGroupBean;

/** The selected-groups block of the category head ("jingxuanGroup"): its groups in rows of two. */
public class CarCategoryJingXuanGroupCtrl extends CarCategoryGridCtrl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getType() {
            return "jingxuanGroup";
        }
    }

    public CarCategoryJingXuanGroupCtrl(Context context) {
        super(null, 2);
    }

    public void bindData(CarCategoryJingXuanGroupBean bean) {
        if (bean != null) {
            bindItems(bean.title, bean.getDatas());
        }
    }
}
