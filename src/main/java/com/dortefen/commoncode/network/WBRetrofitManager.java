/*
 * Caches one Retrofit per kind key under the class lock, so concurrent first calls for the same
 * kind share one instance. Every instance is built alike on NetworkSetting's shared client, so the
 * host setting also applies to their calls, with RxJava call adapting and Gson bodies.
 */
package com.dortefen.commoncode.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit clients, one per kind, all on the app's HTTP client (rx.Observable calls,
 * Gson bodies).
 */
public class WBRetrofitManager {
    private static final String BASE_URL = "https://puzzle.example/";
    private static final Map<Class<?>, Retrofit> sRetrofits = new HashMap<>();

    /**
     * The kind is used only as the cache key; it does not change how the Retrofit is built.
     */
    public static synchronized Retrofit createRetrofit(Class<?> kind) {
        Retrofit retrofit = sRetrofits.get(kind);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(NetworkSetting.client())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sRetrofits.put(kind, retrofit);
        }
        return retrofit;
    }
}
