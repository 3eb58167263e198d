package com.dortefen.car.controller;

import com.dortefen.car.controller.listener.CategoryItemClickListener;
import com.dortefen.car.model.category.CarCategoryOperationV13Dot13;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The operation spots of the category head (yun_ying_type), two a row. */
public class CarCategoryOperationCtrlV13Doc13 extends CarCategoryGridCtrl {
    /** The page type its logs are written under. */
    private final String pageType;

    public CarCategoryOperationCtrlV13Doc13(String pageType) {
        super(null, 2);
        this.pageType = pageType;
    }

    public void setClickListener(CategoryItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryOperationV13Dot13) {
            bindItems(((CarCategoryOperationV13Dot13) bean).title, ((CarCategoryOperationV13Dot13) bean).list);
        }
    }
}
