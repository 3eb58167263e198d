package com.dortefen.car.fragment.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Keeps the v13.34 page's search bar over its list; in the renrenche style it starts lower. */
public class SearchTitleBarBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean rrcStyle;

    public SearchTitleBarBehavior() {
    }

    public SearchTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRrcStyle(boolean rrcStyle) {
        this.rrcStyle = rrcStyle;
    }

    public void initOffset(View searchBar) {
        if (rrcStyle) {
            searchBar.setTranslationY(searchBar.getHeight());
        }
    }
}
