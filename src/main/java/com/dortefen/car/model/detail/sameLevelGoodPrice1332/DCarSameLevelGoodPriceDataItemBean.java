package com.dortefen.car.model.detail.sameLevelGoodPrice1332;

import java.util.HashMap;

/**
 * A same-level car at a good price.
 */
public class DCarSameLevelGoodPriceDataItemBean {
    public String title;
    public String price;
    public String action;
    public HashMap<String, Object> logParams;
}
