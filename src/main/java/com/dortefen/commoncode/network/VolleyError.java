package com.dortefen.commoncode.network;

/**
 * Why a request failed.
 */
public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
