// Stand-in for the second-house service subscriber (com.anjuke, outside code): a result goes to
// onSuccess, an error to onFail with its message.
package com.anjuke.biz.service.secondhouse.subscriber;

import rx.Subscriber;

public abstract class SecondHouseSubscriber<T> extends Subscriber<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(String message);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }
}
