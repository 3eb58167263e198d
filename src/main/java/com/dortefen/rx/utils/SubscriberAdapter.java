package com.dortefen.rx.utils;

import rx.Subscriber;

/**
 * A Subscriber that needs only onNext (and onError where it cares).
 */
public abstract class SubscriberAdapter<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
