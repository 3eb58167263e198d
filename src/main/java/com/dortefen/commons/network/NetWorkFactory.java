package com.dortefen.commons.network;

import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.commoncode.network.Request;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Hands out the network API that runs the app's Requests on the one client.
 */
public class NetWorkFactory {
    private static final NetWorkFactory INSTANCE = new NetWorkFactory();
    private final NetWorkApi api = new NetWorkApi();

    public static NetWorkFactory getInstance() {
        return INSTANCE;
    }

    public NetWorkApi getNetWorkApi() {
        return api;
    }

    public static class NetWorkApi {

        /** Runs the request on the calling thread and returns the answer's text. */
        public String request(Request<?> request) throws IOException {
            OkHttpClient client = NetworkSetting.client().newBuilder()
                    .followRedirects(request.getRedirectsTimes() > 0).build();
            try (Response response = client.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build()).execute()) {
                return response.body() == null ? null : response.body().string();
            }
        }
    }
}
