// Stand-in for the React Native host's inline loading view (a host program): a spinner.
package com.dortefen.rn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WubaRNNativeLoadingLayout extends FrameLayout {
    public WubaRNNativeLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
