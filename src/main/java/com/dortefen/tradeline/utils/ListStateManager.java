package com.dortefen.tradeline.utils;

/**
 * The state of a list page: sift state (the list shows a filter result the user picked) and
 * detail-back (a detail page was opened from that state).
 */
public class ListStateManager {
    private final boolean mUseCache;
    private final boolean mShowSift;
    private boolean mSiftState;
    private boolean mDetailBack;

    public ListStateManager(boolean useCache, boolean showSift) {
        mUseCache = useCache;
        mShowSift = showSift;
    }

    public void setSiftState(boolean siftState) {
        mSiftState = siftState;
    }

    public boolean isSiftState() {
        return mSiftState;
    }

    /** The list (rather than the sift panel) is the page's view when the sift panel is off. */
    public boolean isListState() {
        return !mShowSift || mSiftState;
    }

    public boolean isDetailBack() {
        return mDetailBack;
    }

    public void setDetailBack(boolean detailBack) {
        mDetailBack = detailBack;
    }
}
