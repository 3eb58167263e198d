package com.dortefen.car.hybrid.action;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.tradeline.model.FilterItemBean;

/**
 * The filter values that the car web pages share with the native list: the brand, series and
 * price picked last, stored per key.
 */
public class CarHybridActionHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("car_hybrid_filter", Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, FilterItemBean item) {
        prefs(context).edit().putString(key, item.getValue()).putString(key + "_text", item.getText()).apply();
    }

    public static void saveBrand(Context context, FilterItemBean item) {
        save(context, "huoche_filter_brand", item);
    }

    public static void saveBrandWithType(Context context, String key, FilterItemBean item) {
        save(context, key, item);
    }

    public static void savePrice(Context context, String key, FilterItemBean item) {
        save(context, key, item);
    }

    public static void saveSeries(Context context, String key, FilterItemBean item) {
        save(context, key, item);
    }

    /** Records which category's filter the web pages should follow. */
    public static void syncFilterState(Activity activity, String cateId) {
        if (activity != null) {
            prefs(activity).edit().putString("current_cate", cateId).apply();
        }
    }

    /** The category whose filter the pages follow (syncFilterState). */
    public static String getCurrentCate(Context context) {
        return prefs(context).getString("current_cate", null);
    }

    /**
     * The filter value last saved for the truck ("huochec") or engineering ("gongchengc") list:
     * index 0 the price, 1 the series, 2 the brand; null for other lists.
     */
    public static String getRecentParam(Context context, String cateTag, int index) {
        String prefix = "huochec".equals(cateTag) ? "huoche_filter_" : "gongchengc".equals(cateTag) ? "gongcheng_filter_" : null;
        return prefix == null ? null : prefs(context).getString(prefix + new String[]{"price", "series", "brand"}[index], null);
    }
}
