package com.dortefen.car.adapter;

import android.app.Activity;

import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;

/**
 * Creates the adapter of a list page for its item template; every template of the car lists is
 * drawn by ListDataAdapter.
 */
public class ListAdapterFactory {
    private static final ListAdapterFactory INSTANCE = new ListAdapterFactory();

    public static ListAdapterFactory getInstance() {
        return INSTANCE;
    }

    public AbsListDataAdapter createAdapter(Activity activity, String itemTpl, MultiHeaerListView listView) {
        return new ListDataAdapter(activity, listView);
    }
}
