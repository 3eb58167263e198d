/*
 * Holds CarLogPair constants for the detail page, each built with the two-argument constructor, so
 * detail is the page type and the second string is the action type. Callers share these static
 * instances, and CarLogPair's setters change them in place. Fields set for one send therefore stay
 * on the pair for whichever area uses it next, so an area that needs a clean path, event id or map
 * must set all of them itself.
 */
package com.dortefen.car.constant;

/**
 * The log kinds of the car detail page's areas. The areas set a pair's action type, event id,
 * path and map just before they send it.
 */
public class CarLogConstants2 {
    /**
     * Generic kinds whose action type starts as show or click; setActionType overwrites it on the
     * shared instance, so a later user sees the last value set rather than this initial one.
     */
    public static final CarLogPair showPair = new CarLogPair("detail", "show");
    public static final CarLogPair clickPair = new CarLogPair("detail", "click");
    public static final CarLogPair recomm_tkbj_caryear_click = new CarLogPair("detail", "recomm_tkbj_caryear_click");
    public static final CarLogPair detail_bsale_listcar_click = new CarLogPair("detail", "detail_bsale_listcar_click");
    public static final CarLogPair detail_bsale_more_click = new CarLogPair("detail", "detail_bsale_more_click");
    public static final CarLogPair detail_same_level_good_price_click = new CarLogPair("detail", "detail_same_level_good_price_click");
    public static final CarLogPair detail_base_info_doc = new CarLogPair("detail", "detail_base_info_doc");
    public static final CarLogPair detail_base_info_param = new CarLogPair("detail", "detail_base_info_param");
    public static final CarLogPair detail_base_info_highlight = new CarLogPair("detail", "detail_base_info_highlight");
    public static final CarLogPair detail_guess_ask_wykj_show = new CarLogPair("detail", "detail_guess_ask_wykj_show");
    public static final CarLogPair detail_guess_ask_wykj_click = new CarLogPair("detail", "detail_guess_ask_wykj_click");
    /**
     * The four compare-this-car kinds keep the section's show apart from its three click kinds
     * (more, type and item), each with its own action type.
     */
    public static final CarLogPair COMPARE_THIS_CAR_SHOW = new CarLogPair("detail", "compare_this_car_show");
    public static final CarLogPair COMPARE_THIS_CAR_MORE_CLICK = new CarLogPair("detail", "compare_this_car_more_click");
    public static final CarLogPair COMPARE_THIS_CAR_TYPE_CLICK = new CarLogPair("detail", "compare_this_car_type_click");
    public static final CarLogPair COMPARE_THIS_CAR_ITEM_CLICK = new CarLogPair("detail", "compare_this_car_item_click");
    public static final CarLogPair detail_title_info_area_new_liaojiage_show = new CarLogPair("detail", "detail_title_info_area_new_liaojiage_show");
    public static final CarLogPair detail_title_info_area_new_liaojiage_click = new CarLogPair("detail", "detail_title_info_area_new_liaojiage_click");
    public static final CarLogPair detail_title_info_area_new_gongnengrukou_show = new CarLogPair("detail", "detail_title_info_area_new_gongnengrukou_show");
    public static final CarLogPair detail_title_info_area_new_chekuangjiedu_click = new CarLogPair("detail", "detail_title_info_area_new_chekuangjiedu_click");
    public static final CarLogPair xqy_car_tag_show = new CarLogPair("detail", "xqy_car_tag_show");
    /**
     * These four camel-case pairs carry the same page and action types as the four snake-case
     * pairs below. They are separate objects: the logged strings match whichever one is used, but
     * setting a field on one leaves its twin unchanged.
     */
    public static final CarLogPair detailMerchantAreaZxckShow = new CarLogPair("detail", "detail_merchant_area_zxck_show");
    public static final CarLogPair detailMerchantAreaZxckClick = new CarLogPair("detail", "detail_merchant_area_zxck_click");
    public static final CarLogPair detailMerchantAreaYhzxShow = new CarLogPair("detail", "detail_merchant_area_yhzx_show");
    public static final CarLogPair detailMerchantAreaYhzxClick = new CarLogPair("detail", "detail_merchant_area_yhzx_click");
    public static final CarLogPair detail_merchant_area_zxck_show = new CarLogPair("detail", "detail_merchant_area_zxck_show");
    public static final CarLogPair detail_merchant_area_zxck_click = new CarLogPair("detail", "detail_merchant_area_zxck_click");
    public static final CarLogPair detail_merchant_area_yhzx_show = new CarLogPair("detail", "detail_merchant_area_yhzx_show");
    public static final CarLogPair detail_merchant_area_yhzx_click = new CarLogPair("detail", "detail_merchant_area_yhzx_click");
    public static final CarLogPair detail_business_seller_im_show = new CarLogPair("detail", "detail_business_seller_im_show");
    public static final CarLogPair detail_business_seller_im_click = new CarLogPair("detail", "detail_business_seller_im_click");
    public static final CarLogPair detail_business_seller_tel_show = new CarLogPair("detail", "detail_business_seller_tel_show");
    public static final CarLogPair detail_business_seller_tel_click = new CarLogPair("detail", "detail_business_seller_tel_click");
    public static final CarLogPair detail_car_ask_question_area_new_zxzj_show = new CarLogPair("detail", "detail_car_ask_question_area_new_zxzj_show");
    public static final CarLogPair detail_car_ask_question_area_new_zxzj_click = new CarLogPair("detail", "detail_car_ask_question_area_new_zxzj_click");
    /**
     * From here the kinds come in show and click pairs for floating phone, ask floor price, floor
     * price, ask tel and tel, so each entrance's show and click log under separate action types.
     */
    public static final CarLogPair FLOATING_PHONE_SHOW = new CarLogPair("detail", "floating_phone_show");
    public static final CarLogPair FLOATING_PHONE_CLICK = new CarLogPair("detail", "floating_phone_click");
    public static final CarLogPair ASK_FLOOR_PRICE_SHOW = new CarLogPair("detail", "ask_floor_price_show");
    public static final CarLogPair ASK_FLOOR_PRICE_CLICK = new CarLogPair("detail", "ask_floor_price_click");
    public static final CarLogPair FLOOR_PRICE_SHOW = new CarLogPair("detail", "floor_price_show");
    public static final CarLogPair FLOOR_PRICE_CLICK = new CarLogPair("detail", "floor_price_click");
    public static final CarLogPair ASK_TEL_SHOW = new CarLogPair("detail", "ask_tel_show");
    public static final CarLogPair ASK_TEL_CLICK = new CarLogPair("detail", "ask_tel_click");
    public static final CarLogPair TEL_SHOW = new CarLogPair("detail", "tel_show");
    public static final CarLogPair TEL_CLICK = new CarLogPair("detail", "tel_click");
    public static final CarLogPair BANGBANG_LOG = new CarLogPair("detail", "bangbang");
    /**
     * Collect and uncollect are separate kinds, each with its own action type, so a caller picks
     * the pair that matches the click.
     */
    public static final CarLogPair COLLECT_CLICK = new CarLogPair("detail", "collect_click");
    public static final CarLogPair UNCOLLECT_CLICK = new CarLogPair("detail", "uncollect_click");
    /**
     * A general kind with action type common_item; like the others it is shared, so whatever map a
     * caller attaches stays on it after the send.
     */
    public static final CarLogPair COMMON_ITEM_LOG = new CarLogPair("detail", "common_item");
}
