package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The category home's coordinator; it knows whether a price-estimate block sits above the head. */
public class CarCateCoordinatorLayout extends CoordinatorLayout {
    private boolean hasGuJia;

    public CarCateCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasGuJia(boolean hasGuJia) {
        this.hasGuJia = hasGuJia;
    }
}
