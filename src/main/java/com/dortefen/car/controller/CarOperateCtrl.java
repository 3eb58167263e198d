/*
 * Shows the category head's lower operation spots as one row of cells inside a vertical container,
 * and scales that container while the upper spots animate. onCreateView makes the container;
 * setData then builds the row through CarCategoryGridCtrl's helpers, one cell per service entry,
 * each with its title, picture, entry and the shared listener. setAnimPlaying and startShowAnim
 * only animate the container, so they also need onCreateView to have run.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The lower operation spots of the category head: one row of the lower spots, each tagged with its bean. */
public class CarOperateCtrl extends DCtrl<CarCateOperateInfoBean> {
    protected LinearLayout container;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void setData(CarCateOperateInfoBean bean, View.OnClickListener listener) {
        // Without a service list no row is made, so the block stays empty.
        if (bean.sereveList == null) {
            return;
        }
        Context context = container.getContext();
        LinearLayout row = CarCategoryGridCtrl.row(context, container);
        for (CarCateOperateInfoBean.SereveData item : bean.sereveList) {
            CarCategoryGridCtrl.addCell(row, CarCategoryGridCtrl.itemView(context, item.title, item.pic, item, listener));
        }
    }

    /** The spots pulse while the upper spots play their animation. */
    public void setAnimPlaying(boolean playing) {
        // Scales to 105% while playing and back to 100% when not, over 300 ms; a newer call's
        // animation replaces one still running on the same properties.
        container.animate().scaleX(playing ? 1.05f : 1f).scaleY(playing ? 1.05f : 1f).setDuration(300).start();
    }

    public void startShowAnim() {
        // Only enlarges the spots; scaling them back takes setAnimPlaying(false).
        setAnimPlaying(true);
    }
}
