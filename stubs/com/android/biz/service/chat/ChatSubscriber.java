// Stand-in for the chat business service's subscriber (outside code): a result goes to
// onSuccessed, an error to onFail with its message.
package com.android.biz.service.chat;

import rx.Subscriber;

public abstract class ChatSubscriber<T> extends Subscriber<T> {
    public abstract void onSuccessed(T data);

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
        onSuccessed(data);
    }
}
