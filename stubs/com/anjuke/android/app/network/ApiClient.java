// Stand-in for the second-house platform's API client (com.anjuke, outside code): its settings
// request, over the app's HTTP client.
package com.anjuke.android.app.network;

import com.anjuke.biz.service.secondhouse.model.community.SettingClientResult;
import com.dortefen.commoncode.network.NetworkSetting;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiClient {
    public interface Service {
        @GET("mobile/v5/settings")
        Call<SettingClientResult> getSetting(@Query("screen") String screen, @Query("city_id") String cityId,
                                             @Query("is_chat") String isChat, @Query("user_id") String userId,
                                             @Query("is_harmony") String isHarmony, @Query("harmony_version") String harmonyVersion);
    }

    private static Service service;

    public static synchronized Service getService() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl("https://api.anjuke.com/").client(NetworkSetting.client())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        }
        return service;
    }
}
