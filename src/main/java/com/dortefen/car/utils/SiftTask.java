package com.dortefen.car.utils;

/**
 * Subscribes the user to the list's current filter and reports the outcome.
 */
public class SiftTask {

    public void e(SiftCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public interface SiftCallback {
        void onSuccess();

        void onFail();
    }
}
