/*
 * Holder that the adapter calls with each item and its position; the base onBind does nothing, and
 * subclasses fill their views there.
 */
package com.dortefen.client.module.number.publish.view.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(T data, int position) {
    }
}
