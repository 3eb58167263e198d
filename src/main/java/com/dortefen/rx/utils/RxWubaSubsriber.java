package com.dortefen.rx.utils;

/** The name under which the car pages use SubscriberAdapter. */
public abstract class RxWubaSubsriber<T> extends SubscriberAdapter<T> {
}
