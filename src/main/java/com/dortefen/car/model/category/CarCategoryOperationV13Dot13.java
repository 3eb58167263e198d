package com.dortefen.car.model.category;

import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCategoryNewTypeBean;

import java.util.List;

/** The operation spots block (yun_ying_type) of the category head. */
public class CarCategoryOperationV13Dot13 extends CarBaseType {
    public String title;
    public List<CarCategoryNewTypeBean.NewTypeItemBean> list;

    public List<CarCategoryNewTypeBean.NewTypeItemBean> getList() {
        return list;
    }
}
