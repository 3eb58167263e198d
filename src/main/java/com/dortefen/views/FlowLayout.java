/*
 * Measures and places children row by row, wrapping when the next child would pass the inner
 * width, with one spacing between children and between rows. onMeasure and onLayout run the same
 * wrapping, so both stop at the same child once maxLines rows are full, and children past it get
 * an empty frame. The listener hears the shown count only when it changes.
 */
package com.dortefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, up to maxLines rows (0: no limit); children that
 * don't fit are not shown. After each layout it tells how many children it shows.
 */
public class FlowLayout extends ViewGroup {
    /** true once a layout has shown children */
    public boolean isShowing;
    private int maxLines = 3;
    private int spacing;
    /**
     * -1 so that the first layout always reports its count, even 0.
     */
    private int shownCount = -1;
    private OnShowChildCountListener showChildCountListener;

    public interface OnShowChildCountListener {
        void onShowChildCount(int showCount);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, truncated.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setShowChildCountListener(OnShowChildCountListener listener) {
        this.showChildCountListener = listener;
        // Resetting the count and asking for a layout makes the new listener hear the current
        // count.
        shownCount = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lines = 1, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps the first child of a row on that row even when it is wider than the row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                if (maxLines > 0 && lines == maxLines) break;
                lines++;
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // Example: inner width 300, spacing 8, children 100 wide: x goes 0, 108, 216, and the
            // third needs 316 > 300, so two children fit per row.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only rows up to maxLines count toward the height.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lines = 1, lineHeight = 0, shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                if (maxLines > 0 && lines == maxLines) {
                    // Empty frames hide the leftover children without removing them.
                    for (int j = i; j < getChildCount(); j++) getChildAt(j).layout(0, 0, 0, 0);
                    break;
                }
                lines++;
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            shown++;
        }
        isShowing = shown > 0;
        if (shown != shownCount) {
            shownCount = shown;
            if (showChildCountListener != null) showChildCountListener.onShowChildCount(shown);
        }
    }
}
