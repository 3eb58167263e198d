/*
 * Sends the car pages' GET requests in two ways. The Retrofit interface returns lazy RxJava
 * Observables. The static helpers build an OkHttp URL, run the call synchronously on the calling
 * thread and return the body or its parse. All helpers share NetworkSetting.client(), and each
 * turns a non-2xx answer into an IOException with the status code. requestNativeHead wraps the
 * blocking get in an Observable, and getNativeHead and requestCateHead delegate to it.
 */
package com.dortefen.car.network;

import android.text.TextUtils;

import com.dortefen.car.carfilter.filterparser.BaseParser;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarListTopHelpBuyBean;
import com.dortefen.car.model.CarNewCarDialogInfoBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.tradeline.model.BaseListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The car pages' requests to the car API. */
public class CarNetworkClient {
    /**
     * The base for the Retrofit API, for get and for the default detail path; paths are joined
     * right after its trailing slash.
     */
    public static final String CAR_API = "https://cheapi.dortefen.com/";

    interface CarApi {
        @GET("api/list/newcardialog")
        Observable<CarNewCarDialogInfoBean> newCarDialog(@Query("key") String searchKey);

        @GET("api/list/helpbuy")
        Observable<CarListTopHelpBuyBean> topHelpBuy(@Query("cateid") String cateId,
                                                     @Query("filterParams") String filterParams);
    }

    /**
     * Built on first use and then kept for the life of the process.
     */
    private static CarApi sApi;

    /**
     * synchronized so that two threads calling at once can't both see null and build two
     * instances.
     */
    private static synchronized CarApi api() {
        if (sApi == null) {
            // Gson maps the JSON answer onto the declared bean type; a body that doesn't parse
            // makes the Observable emit an error instead of a value.
            sApi = new Retrofit.Builder().baseUrl(CAR_API).client(NetworkSetting.client())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(CarApi.class);
        }
        return sApi;
    }

    /** GETs a list page: url with the list name and every non-null parameter as its query. */
    public static CarBaseListBean getCarList(String url, String listName, HashMap<String, String> params) throws Exception {
        // HttpUrl.get throws IllegalArgumentException for a malformed url before any request is
        // made; listName always comes first in the query.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder().addQueryParameter("listName", listName);
        // params must not be null. A null value is skipped, but an empty string is kept: {city:
        // "bj", page: "", sort: null} sends listName, then city=bj and page= in the map's
        // iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        // try-with-resources closes the response and frees its connection, even when the status
        // check throws or parsing fails.
        try (Response response = NetworkSetting.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The body can be read only once, so it is read here in full and handed straight to
            // BaseParser.
            return new BaseParser().parse(response.body().string());
        }
    }

    /**
     * Same request as getCarList, returned as the wider BaseListBean type.
     */
    public static BaseListBean getListData(String url, String listName, HashMap<String, String> params) throws Exception {
        return getCarList(url, listName, params);
    }

    /**
     * Returns the Observable without subscribing; the request starts only when the caller
     * subscribes, on whatever scheduler it picks.
     */
    public static Observable<CarNewCarDialogInfoBean> getNewCarDialogInfo(String searchKey) {
        return api().newCarDialog(searchKey);
    }

    public static Observable<CarListTopHelpBuyBean> getTopHelpBuy(String cateId, String filterParams) {
        return api().topHelpBuy(cateId, filterParams);
    }

    /** GETs the detail answer of a listing: from its data_url when the jump gave one. */
    public static String getCarDetail(String dataUrl, String infoId) throws Exception {
        // A null or empty dataUrl falls back to the default detail path. A given dataUrl is used
        // as is, and any query it already carries is kept.
        HttpUrl.Builder builder = HttpUrl.get(TextUtils.isEmpty(dataUrl) ? CAR_API + "api/detail/info" : dataUrl)
                .newBuilder();
        // A null infoId is left out. addQueryParameter appends, so a dataUrl that already has
        // infoid ends up with two infoid values.
        if (infoId != null) {
            builder.addQueryParameter("infoid", infoId);
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        try (Response response = NetworkSetting.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Unlike getCarList and get, the error message names the full URL with its query.
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return response.body().string();
        }
    }

    /** GETs path of the car API with the non-empty query values; the answer's JSON object. */
    public static org.json.JSONObject getJson(String path, Map<String, String> query) throws Exception {
        // Builds a new map that drops null and empty values, so an entry page="" sends nothing
        // here; get alone would send it as page=.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (param.getValue() != null && !param.getValue().isEmpty()) {
                params.put(param.getKey(), param.getValue());
            }
        }
        // Throws org.json's JSONException when the body is not a JSON object, for example a
        // top-level array or an empty body.
        return new org.json.JSONObject(get(path, params));
    }

    /** GETs a car API path with the non-null params as its query; the answer's body. */
    public static String get(String path, Map<String, String> params) throws IOException {
        // path is joined to CAR_API by plain concatenation, so a path with a leading slash
        // produces a double slash.
        HttpUrl.Builder builder = HttpUrl.get(CAR_API + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        try (Response response = NetworkSetting.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return response.body().string();
        }
    }

    /** The category head (api/list/head): its blocks by itemtype. */
    public static Observable<DCarNativeHeadBean> requestNativeHead(Map<String, String> params) {
        // The blocking get runs only when the Observable is subscribed, on the subscribing thread
        // unless subscribeOn moves it. An IOException from get, or a failure in parse, reaches the
        // subscriber as onError.
        return Observable.fromCallable(() -> DCarNativeHeadBean.parse(get("api/list/head", params)));
    }

    public static Observable<DCarNativeHeadBean> getNativeHead(Map<String, String> params) {
        // An alias of requestNativeHead, with the same params and the same answer.
        return requestNativeHead(params);
    }

    public static Observable<DCarNativeHeadBean> requestCateHead(Map<String, String> params) {
        // Another alias of requestNativeHead; it sends the same api/list/head request.
        return requestNativeHead(params);
    }
}
