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

    /** Told how far the head scrolled: the visible height of the content and the total height. */
    public interface HeaderScrollListener {
        void onScrolled(int contentVisibleHeight, int totalHeight);
    }

    private HeaderStateListener scrollableContainer;
    private HeaderScrollListener scrollListener;
    private int topOffset;

    public HeaderViewPagerLayout(Context context) {
        this(context, null);
    }

    public HeaderViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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
            scrollListener.onScrolled(getHeight() - (getMaxY() - t), getHeight());
        }
    }
}
