package com.dortefen.car.model.detail.seller;

import com.dortefen.car.model.CarMerchantInfoBean;

/**
 * The N-style seller block: the merchant under a title, with its consult entry.
 */
public class DCarSellerBean extends CarMerchantInfoBean {
    public String title;
    public DCarSellerVehicleCondition vehicleCondition;
}
