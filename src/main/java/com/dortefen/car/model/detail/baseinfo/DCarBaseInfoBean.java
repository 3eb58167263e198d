package com.dortefen.car.model.detail.baseinfo;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The N-style base info block: the car's basic items and the button to its document and config
 * pages.
 */
public class DCarBaseInfoBean extends DBaseCtrlBean {
    public String title;
    public List<DCarBaseInfoItem> items;
    public Button button;

    /** One basic item: its name and value. */
    public static class DCarBaseInfoItem {
        public String title;
        public String content;
    }

    /** The button; its action opens the document and config pages. */
    public static class Button {
        public String title;
        public String action;
    }
}
