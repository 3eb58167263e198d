/*
 * Builds the recommended-cars section once, at view creation. onCreateView reads the bean stored
 * by attachBean and fills a vertical box with its title and one child row controller per car,
 * keeping the controllers in rows. onBindView runs the usual binding, then binds each kept row
 * with its own root view and its index. attachBean must therefore run before onCreateView; a bean
 * attached later is not drawn until the view is created again.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.model.detail.CarDetailRecommendBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.model.ListDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The detail page's recommended cars: under the title, one CarListItemCtrl row per car (or, in
 * the older style, one CarListItemCtrl2 row).
 */
public class CarDetailRecommendCtrl extends DCtrl<CarDetailRecommendBean> {
    private final boolean olderStyle;
    private final List<DCtrl> rows = new ArrayList<>();
    private CarDetailRecommendBean bean;

    public CarDetailRecommendCtrl(boolean olderStyle) {
        this.olderStyle = olderStyle;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        // The cast throws ClassCastException for any other bean type. A null bean is stored and
        // later gives no title text and no rows.
        this.bean = (CarDetailRecommendBean) bean;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        // Emptied first so a second onCreateView does not bind controllers whose views belong to
        // an earlier box.
        rows.clear();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(bean == null ? null : bean.title);
        box.addView(title);
        for (int i = 0; bean != null && bean.list != null && i < bean.list.size(); i++) {
            ListDataBean.ListDataItem item = new ListDataBean.ListDataItem(bean.list.get(i));
            DCtrl row;
            if (olderStyle) {
                CarListItemCtrl2 ctrl = new CarListItemCtrl2();
                ctrl.setListItem(item);
                row = ctrl;
            } else {
                CarListItemCtrl ctrl = new CarListItemCtrl();
                ctrl.setListItem(item);
                ctrl.setAlternateLayout(false);
                // Every row in the newer style is given position 0, whatever its index in the
                // list.
                ctrl.setPosition(0);
                row = ctrl;
            }
            row.createView(context, box, jumpDetailBean, resultAttrs);
            rows.add(row);
        }
        return box;
    }

    @Override
    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap resultAttrs, View view,
                              ViewHolder viewHolder, int position, RecyclerView.Adapter adapter, List<DCtrl> ctrls) {
        super.onBindView(context, jumpDetailBean, resultAttrs, view, viewHolder, position, adapter, ctrls);
        for (int i = 0; i < rows.size(); i++) {
            // Each row is bound with its own index i, not with the outer position.
            rows.get(i).bindView(context, jumpDetailBean, resultAttrs, rows.get(i).getRootView(), i, adapter, ctrls);
        }
    }
}
