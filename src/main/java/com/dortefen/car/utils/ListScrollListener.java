package com.dortefen.car.utils;

import android.widget.AbsListView;

/**
 * Turns a list's scroll callbacks into hooks: onScrollStart when a scroll begins, onScrollUp or
 * onScrollDown when the first visible row changes, onListScroll on every scroll, and
 * onScrollIdle, onScrollStop and onScrollFinish when it comes to rest.
 */
public abstract class ListScrollListener implements AbsListView.OnScrollListener {
    private int mLastFirstVisible;
    private int mState = SCROLL_STATE_IDLE;
    private String mCateFullPath;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mState == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE) {
            onScrollStart(view);
        }
        mState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                onScrollToBottom(view);
            }
            onScrollIdle(view);
            onScrollStop(view);
            onScrollFinish(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > mLastFirstVisible) {
            onScrollUp();
        } else if (firstVisibleItem < mLastFirstVisible) {
            onScrollDown();
        }
        mLastFirstVisible = firstVisibleItem;
        onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    protected void onScrollUp() {
    }

    protected void onScrollDown() {
    }

    protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected void onScrollIdle(AbsListView view) {
    }

    protected void onScrollStart(AbsListView view) {
    }

    protected void onScrollStop(AbsListView view) {
    }

    protected void onScrollFinish(AbsListView view) {
    }

    public void setCateFullPath(String cateFullPath) {
        mCateFullPath = cateFullPath;
    }

    /** Forgets the scroll position, so the next scroll starts from the top row. */
    public void release() {
        mLastFirstVisible = 0;
        mState = SCROLL_STATE_IDLE;
    }

    /** The list came to rest with its last row shown. */
    protected void onScrollToBottom(AbsListView view) {
    }
}
