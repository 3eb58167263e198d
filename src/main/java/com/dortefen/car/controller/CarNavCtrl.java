/*
 * Builds the banner block's entrance rows and the operation picture behind them. onCreateView
 * makes a frame holding a vertical container; bindData then fills that container with one row per
 * entry of rows through CarCategoryGridCtrl's static row, itemView and addCell helpers, and
 * setActivityPic puts a picture into the frame under the rows. Each cell is made from its item's
 * title and icon, with the item itself and the one shared click listener passed to itemView.
 * onCreateView must run first, since both other methods read the container it creates.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.DCarNativeHeadItemsBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;
import java.util.List;

/**
 * The entrance rows of the banner block: one row per DCarNativeHeadItemsBean, each entrance
 * tagged with its NativeItemBean; the operation picture, if any, behind them.
 */
public class CarNavCtrl extends DCtrl<DCarNativeHeadItemsBean> {
    protected LinearLayout container;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        FrameLayout frame = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The frame is the container's parent, and setActivityPic relies on that to reach the
        // frame and put the picture behind the rows.
        frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void setActivityPic(String pic) {
        // A null or empty pic adds nothing; each call with a picture adds one more view and leaves
        // any earlier picture in place.
        if (pic != null && !pic.isEmpty()) {
            // Added at index 0 of the frame, so it is drawn first and sits below the entrance
            // rows.
            WubaDraweeView background = new WubaDraweeView(container.getContext());
            background.setImageURL(pic);
            ((ViewGroup) container.getParent()).addView(background, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void bindData(List<DCarNativeHeadItemsBean> rows, View.OnClickListener listener) {
        Context context = container.getContext();
        for (DCarNativeHeadItemsBean items : rows) {
            LinearLayout row = CarCategoryGridCtrl.row(context, container);
            // Each entry of the bean's list becomes one cell in this row, so a row holds as many
            // cells as its list has entries.
            for (DCarNativeHeadBean.NativeItemBean item : items.getList()) {
                CarCategoryGridCtrl.addCell(row, CarCategoryGridCtrl.itemView(context, item.title, item.icon, item, listener));
            }
        }
    }
}
