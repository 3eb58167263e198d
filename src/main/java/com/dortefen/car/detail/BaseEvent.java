package com.dortefen.car.detail;

/** An event that a detail area hands to its page: type and subType say what, data carries it. */
public class BaseEvent<T> {
    public int type;
    public int subType;
    public Object data;
}
