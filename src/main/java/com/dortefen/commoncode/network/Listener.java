package com.dortefen.commoncode.network;

/**
 * Hears the answer of a request, or why it failed.
 */
public interface Listener<T> {
    void onResponse(T response);

    default void onErrorResponse(VolleyError error) {
    }
}
