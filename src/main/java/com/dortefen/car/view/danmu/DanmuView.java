/*
 * Shows each Danmu as a text line, stacked vertically, using only its text and its own click
 * listener. setDanmuList replaces every line on each call, and release removes them.
 */
package com.dortefen.car.view.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Floating lines over the gallery, one under another; tapping a line runs its tap. */
public class DanmuView extends LinearLayout {

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDanmuList(List<Danmu> list) {
        removeAllViews();
        for (Danmu danmu : list) {
            TextView line = new TextView(getContext());
            line.setText(danmu.text);
            // The Danmu's listener is attached as it is, so a null onClick gives the line no tap
            // handler.
            line.setOnClickListener(danmu.onClick);
            addView(line);
        }
    }

    public void release() {
        removeAllViews();
    }
}
