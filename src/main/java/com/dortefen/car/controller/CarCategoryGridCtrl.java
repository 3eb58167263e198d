/*
 * Lays out a category head block as a vertical stack: an optional title, then horizontal rows of
 * equal-width cells, each an optional 36 dp picture over a title. onCreateView makes the outer
 * LinearLayout and keeps it in container. Every bind path (attachBean, bindData, setData,
 * bindCategoryData) ends in bindItems, which rebuilds the stack from the bean's title and list. A
 * tapped cell hands its clicklog, action and data to the listener. The static itemView, row and
 * addCell build the same cells and rows for callers that manage their own layout.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.controller.listener.CategoryItemClickListener;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;
import java.util.List;

/**
 * A category head block drawn as a grid of icon cells, columns a row: a tap hands the item's
 * click log, action and tab to the page (CategoryItemClickListener).
 */
public class CarCategoryGridCtrl extends DCtrl<CarCategoryNewTypeBean> {
    public HashMap<String, Object> logParams;
    /**
     * CarCategoryMultiSpecializedNewCtrl reads this when it binds and hands the map to its
     * adapter.
     */
    public HashMap<String, Object> headLogParams;
    protected final String cateFullPath;
    protected final int columns;
    protected CategoryItemClickListener listener;
    private LinearLayout container;

    public CarCategoryGridCtrl(String cateFullPath, int columns) {
        this.cateFullPath = cateFullPath;
        // Clamped to at least 1, so the i % columns row break in bindItems never divides by zero;
        // a count of 0 or less gives one cell a row.
        this.columns = Math.max(1, columns);
    }

    public void setOnItemClickListener(CategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryNewTypeBean) {
            bindData((CarCategoryNewTypeBean) bean);
        }
    }

    public void bindData(CarCategoryNewTypeBean bean) {
        if (bean != null) {
            bindItems(bean.title, bean.list);
        }
    }

    /** Draws the items under the title, columns a row; nothing before createView. */
    protected void bindItems(String blockTitle, List<CarCategoryNewTypeBean.NewTypeItemBean> items) {
        // Before onCreateView, container is null and a bind does nothing. A null list returns
        // before removeAllViews, so the rows drawn last stay in place.
        if (container == null || items == null) {
            return;
        }
        // Clearing first makes a second bind replace the block instead of appending to it.
        container.removeAllViews();
        Context context = container.getContext();
        if (!TextUtils.isEmpty(blockTitle)) {
            TextView title = new TextView(context);
            title.setText(blockTitle);
            container.addView(title);
        }
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // i starts at 0, so row is set before its first use. A new row starts at every
            // multiple of columns: ten items with columns 4 give rows of 4, 4 and 2. Each cell has
            // zero width and weight 1, so the two cells of the last row split that row's full
            // width.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                container.addView(row);
            }
            row.addView(cell(context, items.get(i)), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setData(CarCategoryNewTypeBean bean) {
        bindData(bean);
    }

    public void bindCategoryData(CarCategoryNewTypeBean bean) {
        bindData(bean);
    }

    private View cell(Context context, CarCategoryNewTypeBean.NewTypeItemBean item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(item.icon)) {
            WubaDraweeView icon = new WubaDraweeView(context);
            icon.setImageURL(item.icon);
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        TextView title = new TextView(context);
        title.setText(item.title);
        cell.addView(title);
        // The lambda reads listener only when tapped, so setOnItemClickListener may be called
        // after binding; with no listener set, a tap does nothing.
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.newCategoryItemClick(item.clicklog, item.action, item.data);
            }
        });
        return cell;
    }

    /** A cell of a head block: picture over title; tag on the view, tap to listener. */
    public static View itemView(Context context, String title, String pic, Object tag, View.OnClickListener listener) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(pic)) {
            WubaDraweeView icon = new WubaDraweeView(context);
            icon.setImageURL(pic);
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        TextView text = new TextView(context);
        text.setText(title);
        cell.addView(text);
        cell.setTag(tag);
        cell.setOnClickListener(listener);
        return cell;
    }

    /** A row of cells sharing the width. */
    public static LinearLayout row(Context context, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        // The row is added to parent at full width before it is returned; cells added through
        // addCell share that width equally.
        parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public static void addCell(LinearLayout row, View cell) {
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
