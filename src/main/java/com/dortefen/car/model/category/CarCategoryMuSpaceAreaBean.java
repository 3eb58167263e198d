package com.dortefen.car.model.category;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The older space-area block of the category page: rows of cars with their prices.
 */
public class CarCategoryMuSpaceAreaBean extends DBaseCtrlBean {
    public List<ItemBean> list;

    public static class ItemBean {
        public String title;
        public String pic;
        public String action;
        public String infoId;
        public Boolean isInfoBlank;
        public String noInfoBlank;
        public String showLog;
        public String clickLog;
        public PriceInfo priceInfo;
    }

    public static class PriceInfo {
        public String price;
        public String pricetype;
        public String price_color;
        public String discountPrice;
        public String discountPriceColor;
        public String discountIcon;
    }
}
