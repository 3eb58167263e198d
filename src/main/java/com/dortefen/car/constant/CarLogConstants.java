/*
 * Shared CarLogPair constants built with the two-argument constructor, so the first string is the
 * page type and the second the action type: most use the carindex page type, and the last two use
 * detail. Each constant is one static, mutable instance, so an action type, path or map a caller
 * sets on it stays there for every later user.
 */
package com.dortefen.car.constant;

/**
 * Log kinds of the category pages (a block sets the action type and map before writing one) and
 * of the car detail page's areas.
 */
public class CarLogConstants {
    public static final CarLogPair clickLogPair = new CarLogPair("carindex", "click");
    public static final CarLogPair showLogPair = new CarLogPair("carindex", "show");
    public static final CarLogPair titleClickLogPair = new CarLogPair("carindex", "titleclick");
    public static final CarLogPair titleShowLogPair = new CarLogPair("carindex", "titleshow");
    public static final CarLogPair SPACE_AREA_KA_BIG_MORE_CLICK = new CarLogPair("carindex", "spaceareamoreclick");
    public static final CarLogPair SPACE_AREA_PIC_SINGLE_SHOW = new CarLogPair("carindex", "spaceareapicshow");
    public static final CarLogPair SPACE_AREA_PIC_SINGLE_CLICK = new CarLogPair("carindex", "spaceareapicclick");
    /**
     * Same action type as CarLogConstants3.SEARCH_CLICK, but under the carindex page type instead
     * of list, so the two are logged as different kinds.
     */
    public static final CarLogPair SEARCH_CLICK = new CarLogPair("carindex", "searchclick");
    public static final CarLogPair CITY_CLICK = new CarLogPair("carindex", "cityclick");
    public static final CarLogPair HEAD_SHOW = new CarLogPair("carindex", "headshow");
    public static final CarLogPair SEARCH_ITEM_CLICK = new CarLogPair("carindex", "searchitemclick");
    public static final CarLogPair STAY_DURATION = new CarLogPair("carindex", "stayduration");
    public static final CarLogPair PUBLISH_CLICK = new CarLogPair("carindex", "publishclick");
    public static final CarLogPair HEAD_DATA_SHOW = new CarLogPair("carindex", "headdatashow");
    public static final CarLogPair FILTER_ACTION = new CarLogPair("carindex", "filter");
    public static final CarLogPair DETAIL_GUESS_ASK_SHOW = new CarLogPair("detail", "xqy_cainixiangwen_show");
    public static final CarLogPair DETAIL_GUESS_ASK_CLICK = new CarLogPair("detail", "xqy_cainixiangwen_click");
}
