/*
 * Shows same-level good-price cars as small title-and-price cells. Items arrive as Object, but
 * each one must be a DCarSameLevelGoodPriceDataItemBean.
 */
package com.dortefen.car.adapter;

import com.dortefen.car.model.detail.sameLevelGoodPrice1332.DCarSameLevelGoodPriceDataItemBean;

import java.util.List;

/**
 * The same-level good-price cars.
 */
public class CarDetailSLGPCarsItemAdapter extends CarDetailSmallCarsAdapter<Object> {
    private final OnItemClickListener listener;

    public CarDetailSLGPCarsItemAdapter(List<Object> items, OnItemClickListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    protected CharSequence[] texts(Object item) {
        // Any other item type throws ClassCastException at bind.
        DCarSameLevelGoodPriceDataItemBean car = (DCarSameLevelGoodPriceDataItemBean) item;
        return new CharSequence[]{car.title, car.price};
    }

    @Override
    protected void onItemClick(int position, Object item) {
        // The listener must be non-null; taps go straight to it.
        listener.onItemClick(position, item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }
}
