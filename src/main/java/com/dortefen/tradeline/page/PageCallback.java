package com.dortefen.tradeline.page;

/** Tab changes of a page that shares its host with other tabs. */
public interface PageCallback {
    void onTabChangePause();

    void onTabChangeResume();
}
