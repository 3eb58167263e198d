package com.dortefen.hrg.zpwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose shape (corners, fill) comes from its background. */
public class ShapeTextView extends TextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
