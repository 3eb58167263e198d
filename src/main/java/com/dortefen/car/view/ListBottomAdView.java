package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The ad banner at the bottom of a list: it shows while the list is at its top. */
public class ListBottomAdView extends FrameLayout {
    public ListBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onScroll(int firstVisibleItem) {
        setVisibility(firstVisibleItem == 0 && getChildCount() > 0 ? VISIBLE : GONE);
    }
}
