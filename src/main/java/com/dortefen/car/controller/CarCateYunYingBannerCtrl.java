/*
 * A four-column CarCategoryGridCtrl with no path. An item click jumps to the item's action through
 * the constructor's context and ignores the log and tab arguments.
 */
package com.dortefen.car.controller;

import android.content.Context;

import com.dortefen.car.model.CarYunYingBannerBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/** The operation pictures of the category head (pic_multiple), in one row; a tap opens its action. */
public class CarCateYunYingBannerCtrl extends CarCategoryGridCtrl {
    public CarCateYunYingBannerCtrl(Context context) {
        super(null, 4);
        setOnItemClickListener((log, action, tab) -> TransferHelper.jump(context, action));
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        // Beans of any other type are ignored and leave the grid as it was.
        if (bean instanceof CarYunYingBannerBean.CateYunYingBannerBean) {
            bindItems(null, ((CarYunYingBannerBean.CateYunYingBannerBean) bean).list);
        }
    }

    public void onDestroy() {
        setOnItemClickListener(null);
    }
}
