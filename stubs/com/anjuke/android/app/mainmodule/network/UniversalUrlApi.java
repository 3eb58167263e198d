// Stand-in for the second-house universal-URL request (com.anjuke, outside code): GETs the URL a
// card names, over the app's HTTP client, and hands on the body; also the phone-authority and
// chat default-message requests.
package com.anjuke.android.app.mainmodule.network;

import com.dortefen.commoncode.network.NetworkSetting;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.android.biz.service.chat.model.SendIMDefaultMsgParam;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

public class UniversalUrlApi {
    public static final UniversalUrlApi instance = new UniversalUrlApi();

    public interface Http {
        @GET
        Observable<ResponseBody> get(@Url String url);

        @GET("mobile/v5/phone/auth")
        Observable<TelAuthBean> authPhone(@Query("authorizee_id") String authorizeeId, @Query("biz_type") String bizType,
                                          @Query("scene_type") String sceneType, @Query("is_reject") String isReject);

        @POST("mobile/v5/chat/default_msg")
        Observable<Object> sendIMDefaultMsg(@Body SendIMDefaultMsgParam param);
    }

    private static Http http;

    public interface Api {
        Observable<String> getUniversalUrl(String url);
    }

    private Api api;

    public synchronized Api getApi() {
        if (api == null) {
            api = url -> http().get(url).map(body -> {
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

    private static synchronized Http http() {
        if (http == null) {
            http = new Retrofit.Builder().baseUrl("https://api.anjuke.com/").client(NetworkSetting.client())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Http.class);
        }
        return http;
    }

    public static Http getPhoneAuthService() {
        return http();
    }

    public static Http getChatService() {
        return http();
    }
}
