package com.dortefen.client.module.number.publish.view.widgets.expandablecellview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.client.module.number.publish.R;

/**
 * Tags laid out in rows that break at the group's width. Each tag view carries its id as its tag;
 * a tap on the tag reports action 2, a tap on its R.id.iv_delete action 1.
 */
public class AutoBreakUpdateViewGroup extends ViewGroup {
    private static final int GAP = 16;
    private TagChangeListener listener;

    public AutoBreakUpdateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TagChangeListener {
        void onTagChange(View view, int action);
    }

    public void reset() {
        removeAllViews();
    }

    public void setTagChangeListenter(TagChangeListener listener) {
        this.listener = listener;
    }

    public void addTagView(View view, int id) {
        view.setTag(id);
        view.setOnClickListener(v -> notify(v, 2));
        View delete = view.findViewById(R.id.iv_delete);
        if (delete != null) {
            delete.setOnClickListener(v -> notify(view, 1));
        }
        addView(view);
    }

    /** @return the tag view with this id, or null */
    public View getTagView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (Integer.valueOf(id).equals(getChildAt(i).getTag())) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void notify(View view, int action) {
        if (listener != null) {
            listener.onTagChange(view, action);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, resolveSize(place(width, false) + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Places the tags in rows within width (laying them out when layout is true); returns the bottom of the last row. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight;
    }
}
