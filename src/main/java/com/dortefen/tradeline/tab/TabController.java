package com.dortefen.tradeline.tab;

/** The tab bar of a tabbed list host. */
public interface TabController {
    void onListScroll(int firstVisibleItem);

    void animateTab(boolean show);

    void onNoData();

    void setTabShow(boolean show);
}
