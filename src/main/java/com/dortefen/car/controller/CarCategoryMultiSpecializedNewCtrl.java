/*
 * Shows the block's cards in a horizontal RecyclerView made by onCreateView. attachBean sends a
 * CarCategoryMuSpaceAreaNewBean to bindData, which builds a new CarSpaceAreaMultipleItemNewAdapter
 * over the bean's list and installs it.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.adapter.CarSpaceAreaMultipleItemNewAdapter;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The new multi special-area block of the category head: its cards side by side. */
public class CarCategoryMultiSpecializedNewCtrl extends CarCategoryGridCtrl {
    private RecyclerView cards;

    public CarCategoryMultiSpecializedNewCtrl() {
        super(null, 2);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        cards = new RecyclerView(context);
        cards.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        return cards;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryMuSpaceAreaNewBean) {
            bindData((CarCategoryMuSpaceAreaNewBean) bean);
        }
    }

    /** Each card of the block, drawn by its itemType (default, "kaBig" or "picSingle"). */
    public void bindData(CarCategoryMuSpaceAreaNewBean bean) {
        // Returns without change when the bean or its list is null or the list view does not yet
        // exist.
        if (bean == null || bean.list == null || cards == null) {
            return;
        }
        CarSpaceAreaMultipleItemNewAdapter adapter = new CarSpaceAreaMultipleItemNewAdapter(cards.getContext());
        // The adapter gets the map that headLogParams refers to at bind time. Set headLogParams
        // before binding, because a later reassignment does not reach this adapter.
        adapter.pageLogParams = headLogParams;
        adapter.setData(bean.list);
        cards.setAdapter(adapter);
    }
}
