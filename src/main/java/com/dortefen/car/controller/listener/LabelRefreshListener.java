package com.dortefen.car.controller.listener;

/**
 * Told when the hot-label block's refresh button is tapped; the category home page reloads the
 * labels in loadHotLabels, the v13.34 page in requestHotLabels.
 */
public interface LabelRefreshListener {
    default void onLabelRefresh() {
        loadHotLabels();
    }

    default void loadHotLabels() {
        requestHotLabels();
    }

    default void requestHotLabels() {
    }
}
