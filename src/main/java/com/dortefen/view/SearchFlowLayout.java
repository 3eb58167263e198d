package com.dortefen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.views.FlowLayout;

/**
 * The tag flow of a suggestion row: all tags, in as many rows as they need.
 */
public class SearchFlowLayout extends FlowLayout {
    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(0);
    }
}
