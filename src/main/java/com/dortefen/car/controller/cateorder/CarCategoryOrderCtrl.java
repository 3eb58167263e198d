package com.dortefen.car.controller.cateorder;

import com.dortefen.car.controller.CarCategoryGridCtrl;
import com.dortefen.car.model.CarCategoryOrderBean;

/** The car-order block of the category head: its entries in rows of three. */
public class CarCategoryOrderCtrl extends CarCategoryGridCtrl {
    public CarCategoryOrderCtrl(String cateId) {
        super(null, 3);
    }

    public void bindData(CarCategoryOrderBean bean) {
        if (bean != null) {
            bindItems(bean.title, bean.list);
        }
    }
}
