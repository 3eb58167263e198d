package com.dortefen.car.model;

import java.util.List;

/** The car-order block of the category head ("carOrderItem"): its entries. */
public class CarCategoryOrderBean extends CarBaseType {
    public String title;
    public List<CarCategoryNewTypeBean.NewTypeItemBean> list;
}
