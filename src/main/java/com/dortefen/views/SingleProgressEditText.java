/*
 * A ProgressEditText held to a single line, with a setter that changes the right padding alone.
 */
package com.dortefen.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The one-line search box.
 */
public class SingleProgressEditText extends ProgressEditText {
    public SingleProgressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Keeps the current left, top and bottom padding.
     */
    public void setRightPadding(int right) {
        setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
    }
}
