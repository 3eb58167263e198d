package com.dortefen.car.model.category;

import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCategoryNewTypeBean;

import java.util.List;

/** The new multi special-area block of the category head. */
public class CarCategoryMuSpaceAreaNewBean extends CarBaseType {
    public String title;
    public List<CarCategoryNewTypeBean.NewTypeItemBean> list;

    public List<CarCategoryNewTypeBean.NewTypeItemBean> getList() {
        return list;
    }
}
