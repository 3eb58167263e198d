/*
 * Stacks one TextView per string vertically and reports each tap with the line's index and its
 * view. showItems rebuilds every line on each call, and the listener is read at tap time, so it
 * can be set before or after.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lines of text shown one under another; a tap reports the line's index and view.
 */
public class MarqueeView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showItems(List<String> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the loop counter is captured so each line reports its own index; the
            // third line reports 2.
            final int index = i;
            final TextView line = new TextView(getContext());
            line.setText(items.get(i));
            line.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, line);
                }
            });
            addView(line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
