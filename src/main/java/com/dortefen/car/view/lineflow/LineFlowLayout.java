/*
 * Lays out the chips an adapter makes in wrapped lines, with a margin around each chip and an
 * optional cap on the number of lines. setAdapter replaces every child with one view per item,
 * tags each view with its position, and applies the stored click listener to the new adapter.
 * onMeasure and onLayout walk the children with the same wrapping rule. Chips cut off by the line
 * cap get no size: measuring stops at them, and layout gives them an empty frame. Margins are
 * given in dp and stored in pixels.
 */
package com.dortefen.car.view.lineflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.car.model.CarCommonTagBean;

/**
 * Lays its adapter's chips out left to right, wrapping to a new line when one is full; with a
 * line count set, chips past the last line are left out.
 */
public class LineFlowLayout extends ViewGroup {
    private FlowAdapter<?> adapter;
    /**
     * MAX_VALUE means there is no cap on lines.
     */
    private int mLineCount = Integer.MAX_VALUE;

    public LineFlowLayout(Context context) {
        super(context);
    }

    public LineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmLineCount(int lineCount) {
        this.mLineCount = lineCount;
        requestLayout();
    }

    public FlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, this);
                view.setTag(i);
                addView(view);
            }
        }
        // A listener set before the adapter is handed to it here, so the two setters can be called
        // in either order.
        setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 1;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth() + itemMargins[0] + itemMargins[2];
            // A chip wraps only when its line already holds one (x > 0), so a chip wider than the
            // line sits alone on its own line; with an UNSPECIFIED width nothing wraps. Example:
            // 300 px wide, no margins, 120 px chips and a cap of 1: the third chip gives 240 + 120
            // > 300, lines becomes 2, the loop stops, and the measured size is 240 by one line.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                lines++;
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            if (lines > mLineCount) {
                break;
            }
            x += w;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + itemMargins[1] + itemMargins[3]);
        }
        // The last line's height is added here, because no wrap ever closes that line.
        height += lineHeight;
        // resolveSize lets an exact or at-most size from the parent win over the chips' own
        // extent.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the final bounds, not the measure spec.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth() + itemMargins[0] + itemMargins[2];
            if (x > 0 && x + w > maxWidth) {
                lines++;
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            if (lines > mLineCount) {
                // Chips past the cap get an empty frame in the corner, so they draw nothing but
                // remain children.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Each chip sits inside its margins: the left margin comes before it and the top
            // margin above it.
            int left = getPaddingLeft() + x + itemMargins[0];
            child.layout(left, y + itemMargins[1], left + child.getMeasuredWidth(), y + itemMargins[1] + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + itemMargins[1] + itemMargins[3]);
        }
    }

    /**
     * Pixels in the order left, top, right, bottom; all zero until setItemMargins is called.
     */
    private final int[] itemMargins = new int[4];
    private OnItemClickListener itemClickListener;

    /** Space around each chip, in dp: left, top, right, bottom. */
    public void setItemMargins(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        // Example: 5 dp at density 1.5 is 7.5, which rounds to 8 px.
        itemMargins[0] = Math.round(left * density);
        itemMargins[1] = Math.round(top * density);
        itemMargins[2] = Math.round(right * density);
        itemMargins[3] = Math.round(bottom * density);
        requestLayout();
    }

    /** A tap on a chip (whose tag is its position) reports the chip and its tag bean. */
    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (adapter != null && listener != null) {
            ((FlowAdapter<CarCommonTagBean>) adapter).setOnItemClickListener(listener::onItemClick);
        }
    }

    public interface OnItemClickListener {
        boolean onItemClick(View view, CarCommonTagBean item);
    }
}
