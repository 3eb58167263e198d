/*
 * Click listener that hands its stored car, holder and params, together with the clicked view, to
 * the static onCarClick of Adapter.ItemViewHolder.
 */
package com.dortefen.car.controller;

import android.view.View;

import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean;

import java.util.HashMap;

/**
 * Forwards a click on a verified car item to its view holder.
 */
public final class VerifiedCarClickListener implements View.OnClickListener {

    /**
     * Fixed at construction and passed unchanged on each click.
     */
    public final CarCategoryNewTypeVerifiedCarsBean.Car car;
    public final Adapter.ItemViewHolder holder;
    public final HashMap params;

    public VerifiedCarClickListener(CarCategoryNewTypeVerifiedCarsBean.Car car, Adapter.ItemViewHolder holder, HashMap params) {
        this.car = car;
        this.holder = holder;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        Adapter.ItemViewHolder.onCarClick(car, holder, params, v);
    }
}
