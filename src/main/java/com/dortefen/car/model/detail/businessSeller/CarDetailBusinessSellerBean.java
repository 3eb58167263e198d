package com.dortefen.car.model.detail.businessSeller;

import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The business seller card: avatar, position, tags and the IM and tel buttons.
 */
public class CarDetailBusinessSellerBean extends DBaseCtrlBean {
    public String avatar;
    public String position;
    public List<CarCommonTagBean> tags;
    public Button button_im;
    public Button button_tel;

    /** A button: its icon, action and logs. */
    public static class Button {
        public String icon;
        public String action;
        public String clicklog;
        public String showlog;
    }
}
