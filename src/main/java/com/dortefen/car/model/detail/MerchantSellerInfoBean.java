package com.dortefen.car.model.detail;

import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.car.model.CarMerchantInfoBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The newer merchant card: the merchant with its shop picture, sale line and two consult entries.
 */
public class MerchantSellerInfoBean extends DBaseCtrlBean {
    public String bg_img;
    public String bg_icon;
    public String name;
    public List<CarCommonTagBean> tags;
    public CarMerchantInfoBean.Address address;
    public String action;
    public String clicklog;
    public String showlog;
    public String type;
    public String shop_head_img;
    public String sale_desc;
    public VehicleCondition vehicleCondition;
    public PreferentialConsultation preferentialConsultation;

    /** The consult entry: floor price, router, tel or IM action. */
    public static class VehicleCondition {
        public String title;
        public String titleTag;
        public String activityContent;
        public String type;
        public String action;
        public boolean isShowSaleCarButton;
    }

    /** The "preferential consult" entry; its action names the call source. */
    public static class PreferentialConsultation {
        public String title;
        public String activityContent;
        public CarMerchantInfoBean.Action action;
    }
}
