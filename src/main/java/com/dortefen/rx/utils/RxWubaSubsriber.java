package com.dortefen.rx.utils;

/**
 * The house pages' name for a Subscriber that needs only onNext.
 */
public abstract class RxWubaSubsriber<T> extends SubscriberAdapter<T> {
}
