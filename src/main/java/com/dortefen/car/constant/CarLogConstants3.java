package com.dortefen.car.constant;

/**
 * Shared log kinds of the car list.
 */
public class CarLogConstants3 {
    public static final CarLogPair FAVORITE_CLICK = new CarLogPair("list", "favorite_click");
    public static final CarLogPair FAVORITE_SHOW = new CarLogPair("list", "favorite_show");
    public static final CarLogPair RECOMMEND_CAR_SHOW = new CarLogPair("list", "recommend_car_show");
    public static final CarLogPair RECOMMEND_CAR_CLICK = new CarLogPair("list", "recommend_car_click");
    /** Shown recommended subscription of a list with few results. */
    public static final CarLogPair r = new CarLogPair("list", "recommendsubscribeshow");
    /** The list exposure. */
    public static final CarLogPair c = new CarLogPair("list", "listshow");
}
