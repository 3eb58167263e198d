/*
 * Builds one HTTP call from a URL, a target type and an ordered parameter map, then parses the
 * JSON reply with fastjson. Callers fill params through put and may switch the method with
 * setReqMethod before exec. Nothing is sent until the returned Observable is subscribed. Each
 * subscription runs request again on the io scheduler, with the params as they stand at that
 * moment.
 */
package com.dortefen.hrg.zpb.zrequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.hrg.zpb.zrequest.bean.ZRequestResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A job-post request: sends its params to its URL (query for GET, form for POST) on the io
 * scheduler and reads the answer's "data" as T. A failed HTTP status is an error.
 */
public class ZRequest<T> {
    public static final String HOST = "https://zpbb.dortefen.com";
    /**
     * Insertion order is kept, so parameters reach the query or form in the order they were put;
     * putting a key again replaces its value in its first slot.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private final String url;
    private final Type type;
    private String method = "GET";

    public ZRequest(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    public ZRequest<T> setReqMethod(String method) {
        this.method = method;
        return this;
    }

    protected void put(String key, Object value) {
        // A null value is stored as an empty string, so the key is still sent, as key= with
        // nothing after it.
        params.put(key, value == null ? "" : value);
    }

    public Observable<ZRequestResult<T>> exec() {
        return Observable.fromCallable(this::request).subscribeOn(Schedulers.io());
    }

    public Observable<ZRequestResult<T>> toObservable() {
        return exec();
    }

    private ZRequestResult<T> request() throws IOException {
        Request.Builder builder = new Request.Builder();
        // Only POST, in any letter case, sends a form body; any other method string leaves the
        // builder on its default GET and sends the params in the query.
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(url).post(form.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse;
            // addQueryParameter encodes each key and value.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(query.build());
        }
        // try-with-resources closes the response and its body on every path, the thrown
        // IOException included.
        try (Response response = NetworkSetting.client().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 fails here before the body is read, so the
                // subscriber's onError gets the code and URL.
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            JSONObject json = JSON.parseObject(response.body().string());
            ZRequestResult<T> result = new ZRequestResult<>();
            // A body that parses to null, or a reply with no data key, yields a result whose data
            // is null rather than an error.
            result.data = json == null ? null : json.getObject("data", type);
            return result;
        }
    }
}
