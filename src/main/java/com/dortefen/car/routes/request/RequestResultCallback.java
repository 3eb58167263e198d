package com.dortefen.car.routes.request;

/** Hears the result of a request a page started through the router: its type and result JSON. */
public interface RequestResultCallback {
    void doRequestResultCallBack(String type, String result);
}
