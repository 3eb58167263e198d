package com.dortefen.car.model.detail;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/**
 * The trade-in card: this car and the car it may replace, or the empty state.
 */
public class DCarReplaceV1343Bean extends DBaseCtrlBean {
    public String title;
    public String sub_title;
    public String right_text;
    public String showlog;
    public String clicklog;
    public String action;
    public CarInfo carinfo;
    public OldCar zhOldCar;

    /** This car. */
    public static class CarInfo {
        public String main_title;
        public String img;
        public String title;
        public String price;
    }

    /** The user's car to replace, or the empty state's texts when there is none. */
    public static class OldCar extends CarInfo {
        public boolean hasReplaceOldCar;
        public String right_icon;
        public String blank_img;
        public String blank_title;
        public String blank_icon;

        public boolean hasReplaceOldCar() {
            return hasReplaceOldCar;
        }
    }
}
