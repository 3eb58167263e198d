package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The title bar of the v13.34 category page; its back arrow is R.id.car_iv_action_bar_back_arrow. */
public class CarCategoryTitleView extends FrameLayout {

    public CarCategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackButtonClickListener(OnClickListener listener) {
        findViewById(com.dortefen.car.R.id.car_iv_action_bar_back_arrow).setOnClickListener(listener);
    }
}
