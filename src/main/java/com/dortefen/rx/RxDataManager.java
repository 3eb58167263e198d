package com.dortefen.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: post an event, observe the events of one type.
 */
public class RxDataManager {
    private static final RxDataManager BUS = new RxDataManager();
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static RxDataManager getBus() {
        return BUS;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> observeEvents(Class<T> type) {
        return subject.ofType(type);
    }
}
