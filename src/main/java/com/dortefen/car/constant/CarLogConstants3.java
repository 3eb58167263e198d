/*
 * CarLogPair constants for the car list, all under the list page type through the two-argument
 * constructor. Like the other constant classes, they are shared mutable instances whose setters
 * change them for every user.
 */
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
    public static final CarLogPair RECOMMEND_SUBSCRIBE_SHOW = new CarLogPair("list", "recommendsubscribeshow");
    /** The list exposure. */
    public static final CarLogPair LIST_SHOW = new CarLogPair("list", "listshow");

    /**
     * SEARCH_CLICK, CITY_CLICK and FILTER_LOG_PAIR reuse action types that CarLogConstants holds
     * under carindex; the page type keeps the list logs and the category-page logs apart.
     */
    public static final CarLogPair SHOW_KEY = new CarLogPair("list", "showkey");
    public static final CarLogPair SEARCH_CLICK = new CarLogPair("list", "searchclick");
    public static final CarLogPair DELETE_KEY = new CarLogPair("list", "deletekey");
    public static final CarLogPair CITY_CLICK = new CarLogPair("list", "cityclick");
    public static final CarLogPair CITY_CHANGE_SUCCESS = new CarLogPair("list", "citychangesuccess");
    public static final CarLogPair PAGE_SHOW = new CarLogPair("list", "pageshow");
    public static final CarLogPair FILTER_LOG_PAIR = new CarLogPair("list", "filter");
}
