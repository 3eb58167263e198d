/*
 * Builds one lazily created Retrofit client on the app's shared OkHttp client, using Gson for
 * bodies and RxJava adapters, and wraps its Service in Api. getApi is synchronized, so concurrent
 * first calls still create only one instance. getSearchTips blocks on the caller's thread, while
 * the other calls return Observables whose request starts on subscription. getRechargeSkus reads
 * its raw body with org.json rather than Gson.
 */
package com.dortefen.application;

import com.dortefen.activity.searcher.SearchSubRequest;
import com.dortefen.activity.searcher.SearchTipBean;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's API: HTTP requests through the app's one client, answers parsed into the app's beans.
 */
public class ApiProvider {
    /** the API's address; NetworkSetting's host replaces it when set */
    static final String BASE_URL = "https://app.dortefen.example/";
    /**
     * Created on the first getApi call and kept for the life of the process.
     */
    private static Api sApi;

    public static synchronized Api getApi() {
        if (sApi == null) {
            sApi = new Api(new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(NetworkSetting.client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Service.class));
        }
        return sApi;
    }

    /**
     * The return type decides the path. A Call is executed synchronously in Api, an Observable
     * goes through the RxJava adapter, and ResponseBody skips Gson so the body can be read by
     * hand.
     */
    interface Service {
        @GET("api/search/tips")
        Call<SearchTipBean> searchTips(@Query("cityId") String cityId, @Query("cateId") String cateId,
                                       @Query("key") String key, @Query("entrance") String entrance,
                                       @Query("clickSugKey") String clickSugKey);

        @GET("api/search/hot")
        Observable<SearchHotBean> hotKeys(@Query("cityId") String cityId, @Query("cateId") String cateId,
                                          @Query("index") int index);

        @GET("api/search/result")
        Observable<NewSearchResultBean> search(@Query("cityId") String cityId, @Query("key") String key,
                                               @Query("cateId") String cateId, @Query("listName") String listName,
                                               @Query("cateIds") String cateIds);

        @GET("api/search/sub")
        Observable<SearchSubRequest> subSearch(@Query("cityId") String cityId);

        @GET("api/recharge/sku")
        Observable<ResponseBody> rechargeSkus();
    }

    public static class Api {
        private final Service service;

        Api(Service service) {
            this.service = service;
        }

        /** @return the suggestions for text, or null when the server answers none */
        public SearchTipBean getSearchTips(String cityId, String cateId, String text, String entrance, String clickSugKey) throws IOException {
            // execute blocks, so this must not run on the main thread, and a failed connection
            // throws IOException. A null body, as on a non-2xx answer, returns null without
            // calling fillTipList.
            SearchTipBean bean = service.searchTips(cityId, cateId, text, entrance, clickSugKey).execute().body();
            return bean == null ? null : bean.fillTipList();
        }

        public Observable<SearchHotBean> getHotKeys(String cityId, String cateId, int index) {
            return service.hotKeys(cityId, cateId, index);
        }

        public Observable<NewSearchResultBean> search(String cityId, String key, String cateId, String listName, String cateIds) {
            return service.search(cityId, key, cateId, listName, cateIds);
        }

        public Observable<SearchSubRequest> getSubSearch(String cityId) {
            return service.subSearch(cityId);
        }

        /** The recharge SKUs: an array of {price, unit, describe}; empty when the answer has none. */
        public Observable<JSONArray> getRechargeSkus() {
            // body.string() reads the whole body once. If "data" is missing or not an array, the
            // result is an empty array, for example {"data":null} gives [].
            return service.rechargeSkus().map(body -> {
                try {
                    JSONArray array = new JSONObject(body.string()).optJSONArray("data");
                    return array == null ? new JSONArray() : array;
                } catch (IOException | JSONException e) {
                    // Wrapping the checked failures lets them reach the subscriber's onError.
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
