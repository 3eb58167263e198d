package com.dortefen.rx.utils;

import rx.Subscriber;

/** A subscriber that only needs onNext: completion and errors end it quietly. */
public abstract class RxWubaSubsriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
