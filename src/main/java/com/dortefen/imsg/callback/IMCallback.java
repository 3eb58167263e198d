package com.dortefen.imsg.callback;

/** Hands a result to its asker. */
public interface IMCallback<T> {
    void callback(T result);
}
