// Stand-in for the second-house universal-URL request (com.anjuke, outside code): GETs the URL a
// card names, over the app's HTTP client, and hands on the body.
package com.anjuke.android.app.mainmodule.network;

import com.dortefen.commoncode.network.NetworkSetting;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

public class UniversalUrlApi {
    public static final UniversalUrlApi instance = new UniversalUrlApi();

    interface Http {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    public interface Api {
        Observable<String> getUniversalUrl(String url);
    }

    private Api api;

    public synchronized Api getApi() {
        if (api == null) {
            Http http = new Retrofit.Builder().baseUrl("https://api.anjuke.com/").client(NetworkSetting.client())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(Http.class);
            api = url -> http.get(url).map(body -> {
                try {
                    return body.string();
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        return api;
    }

    public static Api getService() {
        return instance.getApi();
    }
}
