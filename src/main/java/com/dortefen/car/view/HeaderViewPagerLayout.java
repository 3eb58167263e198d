package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A head (the first child) over a content (the rest) that scroll together: the layout scrolls up
 * by at most the head's height (maxY, less the top offset), then it is stuck and only the content
 * scrolls.
 */
public class HeaderViewPagerLayout extends LinearLayout {
    /** Hands the view that scrolls under the head. */
    public interface HeaderStateListener {
        View getScrollableView();
    }

    /** Told how far the head scrolled (currentY) of the most it can (maxY). */
    public interface HeaderScrollListener {
        void onScrolled(int currentY, int maxY);
    }

    private HeaderStateListener scrollableContainer;
    private HeaderScrollListener scrollListener;
    private int topOffset;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public HeaderViewPagerLayout(Context context) {
        this(context, null);
    }

    public HeaderViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A vertical drag moves the head while it can: up until it is stuck, down only once the
     * scrollable view (HeaderStateListener) is back at its top.
     */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
            float dy = lastY - event.getY();
            if (Math.abs(dy) > touchSlop && ((dy > 0 && !isStick()) || (dy < 0 && !isTop() && contentAtTop()))) {
                dragging = true;
                lastY = event.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
            scrollTo(0, getScrollY() + (int) (lastY - event.getY()));
            lastY = event.getY();
        } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP
                || event.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    private boolean contentAtTop() {
        View scrollable = scrollableContainer == null ? null : scrollableContainer.getScrollableView();
        return scrollable == null || !scrollable.canScrollVertically(-1);
    }

    /**
     * The head takes its full height, however tall, so that all of it can be scrolled to. The
     * content below the head is as tall as the layout within its parent (less the top offset
     * and what a negative bottom margin puts below the parent), so it fills the page once the head
     * scrolled away and its end stays on the page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - topOffset + Math.min(0, ((MarginLayoutParams) getLayoutParams()).bottomMargin);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width), i == 0
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setCurrentScrollableContainer(HeaderStateListener container) {
        scrollableContainer = container;
    }

    public void setOnScrollListener(HeaderScrollListener listener) {
        scrollListener = listener;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public int getMaxY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - topOffset);
    }

    public boolean isStick() {
        return getScrollY() >= getMaxY();
    }

    public boolean isTop() {
        return getScrollY() <= 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, getMaxY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(t, getMaxY());
        }
    }
}
