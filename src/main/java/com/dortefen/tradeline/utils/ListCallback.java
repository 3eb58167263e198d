package com.dortefen.tradeline.utils;

import rx.Observable;

/** A list that a detail page asks for its next row ("next listing"). */
public interface ListCallback {
    void jumpToNextPage();

    Observable<Integer> getNextPosition(int curPosition);
}
