package com.dortefen.car.utils;

import android.text.TextUtils;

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

    /** Priority rows and shop rows log their exposure in the used-car list only. */
    public static boolean v(String cateId) {
        return USED_CAR_CATE.equals(cateId);
    }

    /** The AI assistant follows the used-car list of this category id. */
    public static boolean n(String cateId) {
        return USED_CAR_CATE.equals(cateId);
    }

    /** The AI assistant is told the cars shown in the used-car list of this full path. */
    public static boolean o(String fullPath) {
        return isUsedCarPath(fullPath);
    }

    /** Picture tags are shown in every category. */
    public static boolean isPicTagHidden(String cateId) {
        return false;
    }

    /** The shop button shows in the used-car list only. */
    public static boolean isShopButtonHidden(String fullPath) {
        return !isUsedCarPath(fullPath);
    }
}
