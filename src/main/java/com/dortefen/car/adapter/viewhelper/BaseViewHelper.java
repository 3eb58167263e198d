/*
 * Base of the row helpers: createView makes a row view for a view type, and bindView fills a row
 * view with one row's item. The context and the adapter are each stored twice, as context/mContext
 * and adapter/mAdapter, with equal values, so subclasses may read either name.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * Builds one kind of list row (createView) and fills it with a row (bindView).
 */
public abstract class BaseViewHelper {
    protected Context context;
    protected Context mContext;
    protected ListDataAdapter adapter;
    protected ListDataAdapter mAdapter;

    public BaseViewHelper(Context context, ListDataAdapter adapter) {
        this.context = context;
        this.mContext = context;
        this.adapter = adapter;
        this.mAdapter = adapter;
    }

    public abstract View createView(Context context, ViewGroup parent, int viewType);

    public abstract void bindView(int position, View convertView, ViewGroup parent, Object item);
}
