package com.dortefen.tradeline.utils;

import android.util.SparseArray;

/**
 * Lists registered here get an index that they hand to the detail pages they open, so a detail
 * page can ask its list for the next row.
 */
public class ObserverHub {
    private static final ObserverHub INSTANCE = new ObserverHub();
    private final SparseArray<ListCallback> mCallbacks = new SparseArray<>();
    private int mNextIndex;

    public static ObserverHub getInstance() {
        return INSTANCE;
    }

    public synchronized int register(ListCallback callback) {
        mCallbacks.put(mNextIndex, callback);
        return mNextIndex++;
    }

    public synchronized void remove(int index) {
        mCallbacks.remove(index);
    }

    /** The list registered under index, or null once it is gone. */
    public synchronized ListCallback getCallback(int index) {
        return mCallbacks.get(index);
    }
}
