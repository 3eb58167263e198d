package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The title area of a detail page. */
public class DCarTitleInfoWXBean extends DBaseCtrlBean {

    /** A floor-price inquiry ("kanjia") action: when its dialog pops up by itself, and how it closes. */
    public static class DCarKJBean {
        public int autoPopTime;
        public boolean showClosePop;

        public int getAutoPopTime() {
            return autoPopTime;
        }

        public boolean getShowClosePop() {
            return showClosePop;
        }
    }
}
