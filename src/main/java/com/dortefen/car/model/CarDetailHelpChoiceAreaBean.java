/*
 * Holds the help-choice area's title and items. Item.select is a boxed Boolean, so it is null when
 * the answer omits it, and callers must check for null before unboxing it.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's help-choice area: services the buyer toggles. */
public class CarDetailHelpChoiceAreaBean extends DBaseCtrlBean {
    public String title;
    public List<Item> items;

    public static class Item {
        public Boolean select;
        public String title;
        public String desc;
        public String picurl;
        public String unselectionStr;
        public String selectActionStr;
        public String clicklog;
    }
}
