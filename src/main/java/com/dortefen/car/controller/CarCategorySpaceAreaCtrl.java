/*
 * Shows the single special-area block as a RecyclerView grid whose span count is columns, which
 * the constructor sets to 2. attachBean replaces the grid's adapter with a new
 * CarSpaceAreaOneAdapter over the bean's list. The Companion's getType returns the same key as
 * getKey.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.adapter.CarSpaceAreaOneAdapter;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The single special-area block of the category head (singleSpecializedAreaItem): its cars two a row. */
public class CarCategorySpaceAreaCtrl extends CarCategoryGridCtrl {
    public static final Companion Companion = new Companion();
    private RecyclerView rows;

    public static final class Companion {
        /** The itemtype of the block. */
        public String getKey() {
            return "singleSpecializedAreaItem";
        }

        public String getType() {
            return getKey();
        }
    }

    public CarCategorySpaceAreaCtrl() {
        super(null, 2);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        rows = new RecyclerView(context);
        // The parent's clamp keeps columns at 1 or more, which GridLayoutManager needs; with 2
        // spans, five cars fill rows of 2, 2 and 1.
        rows.setLayoutManager(new GridLayoutManager(context, columns));
        return rows;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        // A bean of another type, a null list, or a call before onCreateView leaves the current
        // adapter in place.
        if (bean instanceof CarCategoryMuSpaceAreaBean && ((CarCategoryMuSpaceAreaBean) bean).list != null && rows != null) {
            CarSpaceAreaOneAdapter adapter = new CarSpaceAreaOneAdapter(rows.getContext(), null);
            adapter.setData(((CarCategoryMuSpaceAreaBean) bean).list);
            rows.setAdapter(adapter);
        }
    }
}
