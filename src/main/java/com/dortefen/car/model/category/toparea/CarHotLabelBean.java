/*
 * Describes the hot labels block. Fields at block level sit beside a list of label buttons, and
 * each button repeats the same four log fields and a logParams map, with its own title, icon and
 * action.
 */
package com.dortefen.car.model.category.toparea;

import com.dortefen.car.model.CarBaseType;

import java.util.HashMap;
import java.util.List;

/**
 * The "hot labels" block of the category page: the refresh button and its label buttons.
 */
public class CarHotLabelBean extends CarBaseType {
    public String huanyihuan;
    public String icon_url;
    /**
     * A HashMap of String to Object that is null when absent; its values need casting when read.
     */
    public HashMap<String, Object> logParams;
    public String clicklog;
    public String showlog;
    public String clickLogEventId;
    public String showLogEventId;
    public List<LabelButtonBean> list;

    public static class LabelButtonBean {
        public String title;
        public String icon_url;
        public String action;
        public HashMap<String, Object> logParams;
        public String clicklog;
        public String showlog;
        public String clickLogEventId;
        public String showLogEventId;
    }
}
