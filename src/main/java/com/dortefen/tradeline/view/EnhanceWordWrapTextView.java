package com.dortefen.tradeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for titles that wrap over several lines.
 */
public class EnhanceWordWrapTextView extends TextView {

    public EnhanceWordWrapTextView(Context context) {
        super(context);
    }

    public EnhanceWordWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
