package com.dortefen.car.renrenche.bean;

import com.dortefen.car.model.CarBaseType;

/** The renrenche title entry the category head gets when renrenche is on. */
public class CarRRCheCategoryTitleBean extends CarBaseType {
}
