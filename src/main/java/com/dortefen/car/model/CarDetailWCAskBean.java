package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's ask card: title, question tags and the ask button. */
public class CarDetailWCAskBean extends DBaseCtrlBean {
    public String title;
    public List<CarCommonTagBean> tags;
    public Button button;

    public static class Button {
        public String tag;
        public String title;
        public String action;
    }
}
