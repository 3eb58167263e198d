package com.dortefen.car.controller.listener;

/** What the category blocks ask of their page's layout: fold the head, go to the top, insert rows. */
public interface CarCtrlListenerC {
    void setExpanded(boolean isExpanded);

    default boolean scrollToTop() {
        return false;
    }

    /** Asks for the rows to insert after the item at position. */
    default void getInsertInfo(int position) {
    }
}
