package com.dortefen.car.model;

import com.dortefen.tradeline.model.CarLiveInfoBean;

/** The help-buy live entry of a car list. */
public class CarListTopHelpBuyBean {
    private CarLiveInfoBean data;

    public CarLiveInfoBean getData() {
        return data;
    }
}
