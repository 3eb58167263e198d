package com.dortefen.hrg.zpb.zrequest.bean;

/** The answer of a job-post request: the "data" object of the server's JSON. */
public class ZRequestResult<T> {
    public T data;
}
