package com.dortefen.car.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one row of a CarBaseRecyclerAdapter: it fills the row from its item.
 */
public abstract class CarBaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public CarBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** Sets up the picture corners before a bind. */
    public void initRoundingParams() {
    }

    public abstract void bindData(T item, int position);

    public void onViewRecycled() {
    }
}
