package com.dortefen.model;

/** The answer to a subscription: code "2" is done; status "true" when it is new. */
public class SubResultBean {
    public String code;
    public String status;
    public String msg;
}
