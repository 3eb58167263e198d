package com.dortefen.car.model;

import java.util.List;

/** The selected-groups block of the category head. */
public class CarCategoryJingXuanGroupBean extends CarBaseType {
    public String title;
    public List<CarCategoryNewTypeBean.NewTypeItemBean> datas;

    public List<CarCategoryNewTypeBean.NewTypeItemBean> getDatas() {
        return datas;
    }
}
