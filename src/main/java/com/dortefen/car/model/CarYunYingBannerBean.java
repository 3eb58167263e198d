package com.dortefen.car.model;

import java.util.List;

/** The operation pictures of the category head (pic_multiple). */
public class CarYunYingBannerBean {
    public static class CateYunYingBannerBean extends CarBaseType {
        public List<CarCategoryNewTypeBean.NewTypeItemBean> list;
    }
}
