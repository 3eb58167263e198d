package com.dortefen.car.carlist;

import android.app.Activity;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.tradeline.model.ListDataBean;

/** The car list's result logs. */
public class CarListLogHelper {
    public static void writeNoDataLog(CarBaseListBean result, Activity activity, String fullPath,
                                      boolean hasFilter, String filterParams) {
        ActionLogUtils.writeActionLog(activity, "list", "nodata", fullPath, hasFilter ? "1" : "0", filterParams);
    }

    /** A page the list read (a refresh): its size and filter. */
    public static void writeListLog(CarBaseListBean result, Activity activity, String fullPath,
                                    boolean hasFilter, String filterParams) {
        ActionLogUtils.writeActionLogWithMap(activity, "list", "listload", fullPath, result.logParams,
                hasFilter ? "1" : "0", filterParams);
    }

    /** The rows a page showed: their count. */
    public static void writeItemsLog(ListDataBean listData, Activity activity, String fullPath) {
        if (listData != null) {
            ActionLogUtils.writeActionLog(activity, "list", "itemsshow", fullPath,
                    String.valueOf(listData.getTotalDataList().size()));
        }
    }

    /** The result of a filter the user chose. */
    public static void logFilterResult(CarBaseListBean result, Activity activity, String fullPath,
                                       boolean hasFilter, String filterParams) {
        if (hasFilter) {
            ActionLogUtils.writeActionLogWithMap(activity, "list", "filterresult", fullPath, result.logParams, filterParams);
        }
    }

    /** A page of the list shown: its index and size. */
    public static void logListShow(ListDataBean listData, Activity activity, String fullPath) {
        if (listData != null) {
            ActionLogUtils.writeActionLog(activity, "list", "listshow", fullPath,
                    listData.getPageIndex(), listData.getPageSize());
        }
    }
}
