/*
 * Builds the smart operation row of the category head as a bare LinearLayout. It is filled later
 * through setData rather than attachBean, with one cell per item made by CarCategoryGridCtrl's
 * helpers, and each tap hands its item to the given listener. setData needs onCreateView to have
 * run first, because cells go into the container that onCreateView creates.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.car.model.CarCateSmartOperateInfoBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The smart operation row of the category head: a tap hands its item to the listener. */
public class SmartOperateCtrl extends DCtrl<CarCateSmartOperateInfoBean> {
    public interface SmartOperateListener {
        void onItemClick(CarCateSmartOperateInfoBean.OperateData operateData);
    }

    private final String cateFullPath;
    private LinearLayout container;

    public SmartOperateCtrl(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        container = new LinearLayout(context);
        return container;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void setData(CarCateSmartOperateInfoBean bean, SmartOperateListener listener) {
        if (bean == null || bean.list == null) {
            return;
        }
        // Cells are added after any already in the container; nothing here removes earlier ones.
        for (CarCateSmartOperateInfoBean.OperateData item : bean.list) {
            CarCategoryGridCtrl.addCell(container, CarCategoryGridCtrl.itemView(container.getContext(), item.title,
                    item.pic, item, v -> listener.onItemClick(item)));
        }
    }
}
