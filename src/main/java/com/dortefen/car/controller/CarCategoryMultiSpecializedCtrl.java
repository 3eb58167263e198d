/*
 * Replaces the parent's grid with a vertical RecyclerView that onCreateView keeps in rows.
 * attachBean passes a CarCategoryMuSpaceAreaBean to bindData, which fills a new
 * CarSpaceAreaMultipleVItemAdapter with the bean's list.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.adapter.CarSpaceAreaMultipleVItemAdapter;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The multi special-area block of the category head: its cars one a row. */
public class CarCategoryMultiSpecializedCtrl extends CarCategoryGridCtrl {
    private RecyclerView rows;

    public CarCategoryMultiSpecializedCtrl() {
        super(null, 2);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        return rows;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryMuSpaceAreaBean) {
            bindData((CarCategoryMuSpaceAreaBean) bean);
        }
    }

    public void bindData(CarCategoryMuSpaceAreaBean bean) {
        // Nothing changes when the bean or its list is null or onCreateView has not yet run; the
        // last adapter then stays.
        if (bean == null || bean.list == null || rows == null) {
            return;
        }
        // A fresh adapter on each bind means the new list replaces the old one instead of being
        // merged into it.
        CarSpaceAreaMultipleVItemAdapter adapter = new CarSpaceAreaMultipleVItemAdapter(rows.getContext(), null);
        adapter.setData(bean.list);
        rows.setAdapter(adapter);
    }
}
