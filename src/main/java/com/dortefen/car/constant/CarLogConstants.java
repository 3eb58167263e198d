package com.dortefen.car.constant;

/**
 * Log kinds of the car detail page's areas.
 */
public class CarLogConstants {
    public static final CarLogPair DETAIL_GUESS_ASK_SHOW = new CarLogPair("detail", "xqy_cainixiangwen_show");
    public static final CarLogPair DETAIL_GUESS_ASK_CLICK = new CarLogPair("detail", "xqy_cainixiangwen_click");
}
