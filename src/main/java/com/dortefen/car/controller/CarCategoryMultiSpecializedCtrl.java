package com.dortefen.car.controller;

import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The multi special-area block of the category head, two areas a row. */
public class CarCategoryMultiSpecializedCtrl extends CarCategoryGridCtrl {
    public CarCategoryMultiSpecializedCtrl() {
        super(null, 2);
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryMuSpaceAreaBean) {
            bindData((CarCategoryMuSpaceAreaBean) bean);
        }
    }

    public void bindData(CarCategoryMuSpaceAreaBean bean) {
        if (bean != null) {
            bindItems(bean.title, bean.list);
        }
    }
}
