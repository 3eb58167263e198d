package com.dortefen.tradeline.detail.controller;

import android.util.SparseArray;
import android.view.View;

/** The views of one detail area, looked up once by id. */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null && itemView != null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
