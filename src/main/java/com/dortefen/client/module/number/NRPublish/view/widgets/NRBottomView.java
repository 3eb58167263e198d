/*
 * Serves as a TextView used as a step's bottom button; its methods forward to the TextView's text,
 * enabled and click calls, so a button disabled through setEnable gets no taps.
 */
package com.dortefen.client.module.number.NRPublish.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The step's bottom button: its text, its enabled state and its tap. */
public class NRBottomView extends TextView {
    public NRBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getBtnTv() {
        return getText().toString();
    }

    public void setBtnTv(String text) {
        setText(text);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setBtnListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
