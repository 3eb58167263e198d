package com.dortefen.car.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The cars recommended on a clue: each car's row, the detail action that a tap opens and the
 * phone button that calls its seller.
 */
public class CarClueRecommendBean {
    public List<CarItem> cars;

    /** One car; log_source "-1" marks a row that shows nothing. */
    public static class CarItem {
        public String log_source;
        public String pageLogParamsContent;
        public String picUrl;
        public String title;
        public String desc1;
        public String desc2;
        public String infoid;
        public String clicklog;
        public String showlog;
        public PriceTag priceTag;
        public CarCommonTagBean carTags;
        /** A jump action: {"tradeline":"car","content":{"pagetype":"detail","infolog":{...},...}}. */
        public JSONObject detailAction;
        public PhoneButton phone_button;

        public String getShowlog() {
            return showlog;
        }
    }

    /** The call button: its title and icon, the call's source and the phone request's params. */
    public static class PhoneButton {
        public String title;
        public String icon;
        public String source;
        public String clicklog;
        public JSONObject phoneParams;
    }
}
