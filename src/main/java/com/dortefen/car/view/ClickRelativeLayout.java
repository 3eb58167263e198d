/*
 * Lets callers receive taps on the layout through a no-argument ClickListener, adapted to the
 * platform's View.OnClickListener.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports taps on itself to a ClickListener.
 */
public class ClickRelativeLayout extends RelativeLayout {

    public ClickRelativeLayout(Context context) {
        super(context);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(final ClickListener clickListener) {
        // A null listener clears any earlier one instead of being wrapped in a lambda.
        setOnClickListener(clickListener == null ? null : v -> clickListener.onClick());
    }

    public interface ClickListener {
        void onClick();
    }
}
