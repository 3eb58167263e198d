/*
 * Builds one BottomFloatingView in the constructor and adds it to the given root. Every later call
 * forwards to that same view, and both listener setters pass their listener to its setListener.
 */
package com.dortefen.car.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortefen.car.model.category.CarCateFloatingBean;
import com.dortefen.car.view.BottomFloatingView;

/** Puts the AI floating entry at the bottom of a category page's root and shows or hides it. */
public class CarFloatingManager {
    private final BottomFloatingView floatingView;

    public CarFloatingManager(ViewGroup root, String cateFullPath) {
        floatingView = new BottomFloatingView(root.getContext());
        // Only a FrameLayout root gets params that pin the view full width to the bottom. Any
        // other root adds it with default params, so where it sits is up to that layout.
        if (root instanceof FrameLayout) {
            root.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            root.addView(floatingView);
        }
    }

    public void setFloatingListener(BottomFloatingView.FloatingListener listener) {
        floatingView.setListener(listener);
    }

    public void setOnFloatingClickListener(BottomFloatingView.OnFloatingClickListener listener) {
        floatingView.setListener(listener);
    }

    public void setData(CarCateFloatingBean bean) {
        floatingView.setData(bean);
    }

    public void show() {
        floatingView.setVisibility(ViewGroup.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space in its parent.
     */
    public void hide() {
        floatingView.setVisibility(ViewGroup.GONE);
    }
}
