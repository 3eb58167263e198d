package com.dortefen.car.utils;

import android.text.TextUtils;
import android.content.Context;
import com.dortefen.car.CarApplication;

/**
 * Category rules of the car lists. The used-car category is "29"; a full path such as "4,29"
 * names it as its second part.
 */
public class CarCateUtils {
    public static final String USED_CAR_CATE = "29";

    /** True when the full path names the used-car category. */
    public static boolean isUsedCarPath(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }
        String[] parts = fullPath.split(",");
        return USED_CAR_CATE.equals(parts.length > 1 ? parts[1] : parts[0]);
    }

    /** Tips of the used-car list log with their own action type. */
    public static boolean matchesCate(String cateId) {
        return USED_CAR_CATE.equals(cateId);
    }

    /** Priority rows, shop rows and the AI assistant follow the used-car list of this category id. */
    public static boolean isUsedCarCate(String cateId) {
        return USED_CAR_CATE.equals(cateId);
    }

    /** Picture tags are shown in every category. */
    public static boolean isPicTagHidden(String cateId) {
        return false;
    }

    /** The shop button shows in the used-car list only. */
    public static boolean isShopButtonHidden(String fullPath) {
        return !isUsedCarPath(fullPath);
    }

    public static final String CAR = "29";
    public static final String TRUCK = "4292";
    public static final String ENGINEERING = "4291";
    public static final String OTHER = "4293";

    public static boolean isCarCate(String cateId) {
        return CAR.equals(cateId);
    }

    public static boolean isCarSubCate(String cateId) {
        return TRUCK.equals(cateId) || ENGINEERING.equals(cateId) || OTHER.equals(cateId);
    }

    public static boolean isTruckCate(String cateId) {
        return TRUCK.equals(cateId);
    }

    public static boolean isEngineeringCate(String cateId) {
        return ENGINEERING.equals(cateId);
    }

    /** Ask-to-buy is offered on the used-car list. */
    public static boolean isAskBuyCate(String cateId) {
        return isCarCate(cateId);
    }

    public static boolean isCarListPath(String fullPath) {
        return ("4," + CAR).equals(fullPath);
    }

    public static boolean isVehicleTypePath(String fullPath) {
        return ("4," + TRUCK).equals(fullPath);
    }

    public static boolean isMachineTypePath(String fullPath) {
        return ("4," + ENGINEERING).equals(fullPath);
    }

    public static boolean isOtherTypePath(String fullPath) {
        return ("4," + OTHER).equals(fullPath);
    }

    public static String getCateFullPath(String cateId) {
        return "4," + cateId;
    }

    public static String getDefaultListName(String cateId) {
        if (TRUCK.equals(cateId)) {
            return "huoche";
        } else if (ENGINEERING.equals(cateId)) {
            return "gongchengche";
        } else if (OTHER.equals(cateId)) {
            return "qitache";
        }
        return "ershouche";
    }

    public static String getListNameByFullPath(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return getDefaultListName(CAR);
        }
        return getDefaultListName(fullPath.substring(fullPath.lastIndexOf(',') + 1));
    }

    public static String getLogCateName(String cateId) {
        return getDefaultListName(cateId);
    }

    /** The car search page's type of a category; empty outside the car categories. */
    public static String getSearchType(String cateId) {
        return isCarCate(cateId) || isCarSubCate(cateId) ? cateId : "";
    }

    /** Remembers the list query the user last opened a row from. */
    public static void saveLastClick(String listName, String searchText, String filterParams) {
        CarApplication.getInstance().getSharedPreferences("car_sp", Context.MODE_PRIVATE).edit()
                .putString("last_click_list", listName).putString("last_click_key", searchText)
                .putString("last_click_filter", filterParams).apply();
    }

    /** The category id of a full path: its last part ("1,29" gives "29"). */
    public static String getCateId(String fullPath) {
        return fullPath == null ? "" : fullPath.substring(fullPath.lastIndexOf(',') + 1);
    }

    /** The category key of a full path: its last id. */
    public static String getCateKey(String fullPath) {
        return getCateId(fullPath);
    }

    public static boolean isErshouche(String cateKey) {
        return "29".equals(cateKey);
    }

    public static boolean isHuoche(String cateKey) {
        return "4292".equals(cateKey);
    }

    public static boolean isGongchengche(String cateKey) {
        return "4291".equals(cateKey);
    }

    public static boolean isZhuanyongche(String cateKey) {
        return "13557".equals(cateKey);
    }

    public static boolean isGongchengJixie(String cateKey) {
        return "13558".equals(cateKey);
    }

    public static boolean isKeche(String cateKey) {
        return "4293".equals(cateKey);
    }

    /** The search page's category path of a category. */
    public static String getSearchPagePath(String cateId) {
        return getCateFullPath(cateId);
    }

    public static String nullToDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The meta action with its content's filterParams replaced; unchanged when it is no json. */
    public static String updateFilterParams(String metaAction, String filterParams) {
        return updateContent(metaAction, "filterParams", filterParams);
    }

    /** The meta action pointed at the tab: its list name, category, title and params. */
    public static String updateTabParams(String metaAction, com.dortefen.car.hybrid.beans.ChangeTabBean tab) {
        String action = updateContent(metaAction, "list_name", tab.getListName());
        action = updateContent(action, "cateid", tab.getCateId());
        action = updateContent(action, "title", tab.getTitle());
        action = updateContent(action, "params", tab.getParams());
        return updateContent(action, "filterParams", tab.getFilterparams());
    }

    private static String updateContent(String metaAction, String key, String value) {
        try {
            org.json.JSONObject action = new org.json.JSONObject(metaAction);
            org.json.JSONObject content = action.optJSONObject("content");
            (content != null ? content : action).put(key, value);
            return action.toString();
        } catch (Exception e) {
            return metaAction;
        }
    }
}
