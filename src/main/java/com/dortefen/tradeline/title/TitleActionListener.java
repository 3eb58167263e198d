package com.dortefen.tradeline.title;

import com.dortefen.tradeline.model.ListBottomEnteranceBean;

/** What a page's title bar asks of its page; a page overrides what its title offers. */
public interface TitleActionListener {
    void backEvent();

    default void search() {
    }

    default void showPub() {
    }

    default void refreshTitle() {
    }

    default void configBottom(ListBottomEnteranceBean bean) {
    }

    default void setBottomBarVisible(boolean visible) {
    }

    default void onFilterStateChanged(boolean open) {
    }

    default void onTitleRightClick() {
    }
}
