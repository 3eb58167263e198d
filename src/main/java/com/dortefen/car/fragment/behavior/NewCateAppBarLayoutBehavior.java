package com.dortefen.car.fragment.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/** The category home's app bar behaviour; it knows whether a price-estimate block sits above. */
public class NewCateAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private boolean hasGuJia;

    public NewCateAppBarLayoutBehavior() {
    }

    public NewCateAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasGuJia(boolean hasGuJia) {
        this.hasGuJia = hasGuJia;
    }
}
