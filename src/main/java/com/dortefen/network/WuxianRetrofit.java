package com.dortefen.network;

/**
 * Names the app's Retrofit client for its own API (WBRetrofitManager.createRetrofit).
 */
public final class WuxianRetrofit {
    private WuxianRetrofit() {
    }
}
