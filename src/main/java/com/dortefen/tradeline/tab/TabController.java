/*
 * Lets a list page drive its host's tab bar: implementations must handle scroll, show and hide
 * animation, no data and tab visibility, while the other eight calls default to doing nothing.
 */
package com.dortefen.tradeline.tab;

/** The tab bar of a tabbed list host. */
public interface TabController {
    void onListScroll(int firstVisibleItem);

    void animateTab(boolean show);

    void onNoData();

    void setTabShow(boolean show);

    default void setScrolling(boolean scrolling) {
    }

    default void setForbidScroll(boolean forbid) {
    }

    default void show() {
    }

    default void setShowing(boolean showing) {
    }

    default void setHidden(boolean hidden) {
    }

    default void refresh() {
    }

    default void refreshTab(boolean toTop) {
    }

    default void reset() {
    }
}
