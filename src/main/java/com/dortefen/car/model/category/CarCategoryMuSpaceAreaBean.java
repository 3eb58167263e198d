/*
 * Describes the older special-area block as a title over a list of cars, each with its picture,
 * action, logs and a nested PriceInfo. It extends CarBaseType. getList returns the list as is, so
 * it is null when the answer has none.
 */
package com.dortefen.car.model.category;

import com.dortefen.car.model.CarBaseType;

import java.util.List;

/** The multi special-area block of the category head. */
public class CarCategoryMuSpaceAreaBean extends CarBaseType {
    public String title;
    public List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    /** A car of the older space-area lists, with its prices. */
    public static class ItemBean {
        public String title;
        public String pic;
        public String action;
        public String infoId;
        /**
         * A boxed Boolean, null when absent, kept beside the string noInfoBlank; the two are
         * separate fields with separate types.
         */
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
        /**
         * The discount price has its own colour and icon fields, apart from price and price_color.
         */
        public String discountPrice;
        public String discountPriceColor;
        public String discountIcon;
    }
}
