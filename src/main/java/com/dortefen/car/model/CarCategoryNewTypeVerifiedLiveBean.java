package com.dortefen.car.model;

/** The verified-cars live block of the category head ("new_verified_cars"): its anchor. */
public class CarCategoryNewTypeVerifiedLiveBean extends CarBaseType {
    public CarCategoryNewTypeLiveBean.Anchor live;
}
