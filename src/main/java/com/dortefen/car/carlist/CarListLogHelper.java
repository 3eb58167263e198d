package com.dortefen.car.carlist;

import android.app.Activity;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.model.CarBaseListBean;

/** The car list's result logs. */
public class CarListLogHelper {
    public static void writeNoDataLog(CarBaseListBean result, Activity activity, String fullPath,
                                      boolean hasFilter, String filterParams) {
        ActionLogUtils.writeActionLog(activity, "list", "nodata", fullPath, hasFilter ? "1" : "0", filterParams);
    }
}
