/*
 * Fills the small car cells from a mixed list of CarOnSellItemBean and CarOnSellMoreItemBean. The
 * latter shows its title with an empty price. Every tap goes to the listener with its position and
 * item.
 */
package com.dortefen.car.adapter;

import com.dortefen.car.model.detail.seller.CarOnSellItemBean;
import com.dortefen.car.model.detail.seller.CarOnSellMoreItemBean;

import java.util.List;

/**
 * The dealer's cars on sale, then the "more" cell.
 */
public class CarDetailOnSellCarsItemAdapter extends CarDetailSmallCarsAdapter<Object> {
    private final OnItemClickListener listener;

    public CarDetailOnSellCarsItemAdapter(List<Object> items, OnItemClickListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    protected CharSequence[] texts(Object item) {
        // Anything that is not a CarOnSellItemBean is cast to CarOnSellMoreItemBean, so any other
        // type throws ClassCastException at bind.
        if (item instanceof CarOnSellItemBean) {
            return new CharSequence[]{((CarOnSellItemBean) item).title, ((CarOnSellItemBean) item).price};
        }
        return new CharSequence[]{((CarOnSellMoreItemBean) item).title, ""};
    }

    @Override
    protected void onItemClick(int position, Object item) {
        // The listener is not null-checked, so the adapter must be built with one.
        listener.onItemClick(position, item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }
}
