package com.dortefen.car.controller;

import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The new multi special-area block of the category head, two areas a row. */
public class CarCategoryMultiSpecializedNewCtrl extends CarCategoryGridCtrl {
    public CarCategoryMultiSpecializedNewCtrl() {
        super(null, 2);
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryMuSpaceAreaNewBean) {
            bindData((CarCategoryMuSpaceAreaNewBean) bean);
        }
    }

    public void bindData(CarCategoryMuSpaceAreaNewBean bean) {
        if (bean != null) {
            bindItems(bean.title, bean.list);
        }
    }
}
