/*
 * Builds two square text buttons, stacked vertically and centred, and forwards their taps to a
 * BottomEntranceListener. The listener is read at tap time and may be null, in which case taps do
 * nothing. The top button starts hidden. showHistory and showTop switch a button between visible
 * and GONE, so a hidden button frees its space. isTopShown reports the top button's state.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bottom-right entrances of a list: the history page and back to the top. */
public class ListBottomEntranceView extends LinearLayout {
    public interface BottomEntranceListener {
        void goTop();

        void goHistory();
    }

    private final TextView history;
    private final TextView top;
    private BottomEntranceListener listener;

    public ListBottomEntranceView(Context context) {
        this(context, null);
    }

    public ListBottomEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Each button is added as it is created, so history sits above top.
        history = button(context, "足迹");
        top = button(context, "顶部");
        history.setOnClickListener(v -> {
            if (listener != null) {
                listener.goHistory();
            }
        });
        top.setOnClickListener(v -> {
            if (listener != null) {
                listener.goTop();
            }
        });
        top.setVisibility(GONE);
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xCC333333);
        button.setTextColor(0xFFFFFFFF);
        // Each side is 44dp in pixels, e.g. 132 px at density 3. The top margin is a fifth of
        // that, 26 px after integer division.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.topMargin = size / 5;
        addView(button, params);
        return button;
    }

    public void setListener(BottomEntranceListener listener) {
        this.listener = listener;
    }

    public void showHistory(boolean show) {
        history.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTop(boolean show) {
        top.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isTopShown() {
        return top.getVisibility() == VISIBLE;
    }
}
