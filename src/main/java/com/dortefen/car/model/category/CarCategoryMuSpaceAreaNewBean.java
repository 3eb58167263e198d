/*
 * Describes the newer special-area block as a title over a list of cards. itemType and viewType
 * are plain strings, and any field that a card kind doesn't use is simply left null. Each card can
 * hold its own cars, a More link and a logParam map, and each car carries a flat price and unit as
 * well as a nested PriceInfo. Compared with CarCategoryMuSpaceAreaBean, cars here add unit and
 * logParam, and PriceInfo drops the discount colour and discount icon in favour of a single icon.
 */
package com.dortefen.car.model.category;

import com.dortefen.car.model.CarBaseType;

import java.util.HashMap;
import java.util.List;

/** The new multi special-area block of the category head. */
public class CarCategoryMuSpaceAreaNewBean extends CarBaseType {
    public String title;
    public List<SpaceAreaItemBean> list;

    public List<SpaceAreaItemBean> getList() {
        return list;
    }

    /** One card of the block: a default card of rows, a "kaBig" card of cars or a "picSingle" picture. */
    public static class SpaceAreaItemBean {
        public String itemType;
        public String viewType;
        public String title;
        public String titleColor;
        public String titleUrl;
        /**
         * The ratios are strings, so they need parsing before they can size an image; a null or
         * non-numeric value fails only at that point.
         */
        public String titleUrlRatio;
        public String subTitleUrl;
        public String subTitleUrlRatio;
        public String topImgUrl;
        public String descrption;
        public String descrptionColor;
        public String bg_img;
        public String pic_url;
        public String pic_ratio;
        public String action;
        public String showlog;
        public String clicklog;
        public String showLogEventId;
        public String clickLogEventId;
        /**
         * A HashMap of String to Object, so its values can be of any JSON type and must be cast
         * when read.
         */
        public HashMap<String, Object> logParam;
        public More more;
        /**
         * A card's own cars, as the nested ItemBean of this class, not the older block's ItemBean.
         */
        public List<ItemBean> list;
    }

    public static class More {
        public String icon;
        public String action;
        public String clicklog;
        public HashMap<String, Object> logParam;
    }

    /** A car of a card, with its prices. */
    public static class ItemBean {
        public String title;
        public String pic;
        /**
         * price appears both here and as priceInfo.price; nothing here keeps the two in step.
         */
        public String price;
        public String unit;
        public String action;
        public String infoId;
        public Boolean isInfoBlank;
        public String noInfoBlank;
        public String showlog;
        public String clicklog;
        /**
         * A per-car log map that is separate from the card's logParam.
         */
        public HashMap<String, Object> logParam;
        public PriceInfo priceInfo;
    }

    public static class PriceInfo {
        public String price;
        public String discountPrice;
        public String price_color;
        public String pricetype;
        public String icon;
    }
}
