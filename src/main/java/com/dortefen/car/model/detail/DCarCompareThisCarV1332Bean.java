package com.dortefen.car.model.detail;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;
import java.util.Map;

/**
 * The "compare this car" card: this car, the kinds of comparison with their cars, and the "more"
 * button.
 */
public class DCarCompareThisCarV1332Bean extends DBaseCtrlBean {
    public String showlog;
    public String clicklog;
    public Map<String, Object> logParams;
    public List<CompareItem> compare_item_list;
    public CarInfo car_info;
    public Button button;

    /** A car's compared fields. */
    public static class CarInfo {
        public String title;
        public String price;
        public String unit;
        public String age;
        public String mile;
        public String ghcs;
    }

    /** One kind of comparison and its cars. */
    public static class CompareItem {
        public List<CarInfoItem> car_info_list;
        public String compare_type_text;
        public Map<String, Object> logParams;
    }

    /** A car to compare with. */
    public static class CarInfoItem extends CarInfo {
        public String infoid;
        public String action;
        public String clicklog;
        public Map<String, Object> logParams;
    }

    /** The "more" button. */
    public static class Button {
        public String text;
        public String action;
    }
}
