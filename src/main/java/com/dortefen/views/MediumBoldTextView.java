/*
 * Draws text heavier than regular but lighter than bold by stroking glyph outlines too.
 */
package com.dortefen.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn half bold.
 */
public class MediumBoldTextView extends AppCompatTextView {
    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 0.6 px stroke, not scaled by density.
        getPaint().setStrokeWidth(0.6f);
        getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
    }
}
