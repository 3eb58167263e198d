package com.dortefen.car.model;

/**
 * The seller card of a detail page: the merchant and its "vehicle condition" consult entry.
 */
public class CarSellerInfoBean extends CarMerchantInfoBean {
    public VehicleCondition vehicleCondition;

    /** The consult entry: floor price, router, tel or IM action. */
    public static class VehicleCondition {
        public String title;
        public String titleTag;
        public String type;
        public String action;
        public String activityContent;
        public boolean isShowSaleCarButton;

        public String getTitleTag() {
            return titleTag;
        }

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }
    }
}
