/*
 * Accepts any CarBaseDialogRecyclerAdapter. BaseViewHelper gets it only if it is a ListDataAdapter
 * and gets null otherwise, while the adapter field here, which hides the base field of that name,
 * holds it as given.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.CarBaseDialogRecyclerAdapter;
import com.dortefen.car.adapter.ListDataAdapter;

/**
 * A row helper that reaches its list through CarBaseDialogRecyclerAdapter.
 */
public abstract class BaseCarViewHelper extends BaseViewHelper {
    protected CarBaseDialogRecyclerAdapter adapter;

    public BaseCarViewHelper(Context context, CarBaseDialogRecyclerAdapter adapter) {
        super(context, adapter instanceof ListDataAdapter ? (ListDataAdapter) adapter : null);
        this.adapter = adapter;
    }
}
