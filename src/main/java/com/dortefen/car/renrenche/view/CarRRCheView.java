package com.dortefen.car.renrenche.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The renrenche block of the category page. */
public class CarRRCheView extends FrameLayout {
    public CarRRCheView(Context context) {
        super(context);
    }
}
