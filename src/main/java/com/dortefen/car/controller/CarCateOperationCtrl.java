/*
 * Builds a FrameLayout root that holds a vertical LinearLayout container for rows of spots,
 * optionally over a background picture. onCreateView must run before setBackgroundPic or setData,
 * since both read container. setData adds one row per non-null list, shallowList then sereveList,
 * and CarCategoryGridCtrl builds each spot. setShowAnim fades the container in and reports to the
 * listener.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The upper operation spots of the category head: the upper and the lower row, each spot tagged
 * with its bean. The spots may play a show animation; its state goes to the AnimStateListener.
 */
public class CarCateOperationCtrl extends DCtrl<CarCateOperateInfoBean> {
    public interface AnimStateListener {
        void onAnimStateChanged(boolean isPlay);
    }

    private final String cateFullPath;
    private FrameLayout root;
    private LinearLayout container;
    private AnimStateListener animStateListener;

    public CarCateOperationCtrl(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        root = new FrameLayout(context);
        // The WRAP_CONTENT height lets the rows set the root's height, and a background added
        // later with MATCH_PARENT fills that height.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void setBackgroundPic(String pic) {
        // Index 0 puts the picture first among root's children, and FrameLayout draws later
        // children on top, so the picture sits beneath the container; each call adds another
        // picture.
        WubaDraweeView background = new WubaDraweeView(container.getContext());
        background.setImageURL(pic);
        root.addView(background, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setData(CarCateOperateInfoBean bean, View.OnClickListener listener) {
        Context context = container.getContext();
        // Rows are appended to what container already holds, so a second call adds the rows again;
        // a row is requested even for an empty list.
        if (bean.shallowList != null) {
            LinearLayout row = CarCategoryGridCtrl.row(context, container);
            for (CarCateOperateInfoBean.FirstData item : bean.shallowList) {
                CarCategoryGridCtrl.addCell(row, CarCategoryGridCtrl.itemView(context, item.title, item.pic, item, listener));
            }
        }
        if (bean.sereveList != null) {
            LinearLayout row = CarCategoryGridCtrl.row(context, container);
            for (CarCateOperateInfoBean.SereveData item : bean.sereveList) {
                CarCategoryGridCtrl.addCell(row, CarCategoryGridCtrl.itemView(context, item.title, item.pic, item, listener));
            }
        }
    }

    /** Plays the show animation (the spots fade in) and tells the listener. */
    public void setShowAnim(boolean play) {
        // Passing false starts no animation and leaves the alpha as it is.
        if (play) {
            container.setAlpha(0f);
            container.animate().alpha(1f).setDuration(300).start();
        }
        // The listener hears play at once, when the 300 ms fade starts, not when it ends.
        if (animStateListener != null) {
            animStateListener.onAnimStateChanged(play);
        }
    }

    public void setAnimStateListener(AnimStateListener listener) {
        animStateListener = listener;
    }
}
