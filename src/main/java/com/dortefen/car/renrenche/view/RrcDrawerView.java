package com.dortefen.car.renrenche.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The renrenche drawer of the v13.34 category page. */
public class RrcDrawerView extends FrameLayout {
    public RrcDrawerView(Context context) {
        super(context);
    }
}
