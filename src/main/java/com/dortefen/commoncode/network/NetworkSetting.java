package com.dortefen.commoncode.network;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the app. The host setting, when set (e.g. "http://127.0.0.1:8080"),
 * points every request at that host, whatever address the code names.
 */
public final class NetworkSetting {
    private static volatile HttpUrl sHost;
    private static OkHttpClient sClient;

    private NetworkSetting() {
    }

    /**
     * @param host scheme, host and port to send every request to; null or empty for the addresses
     *             the code names
     */
    public static void setHost(String host) {
        sHost = TextUtils.isEmpty(host) ? null : HttpUrl.get(host);
    }

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl host = sHost;
                if (host == null) {
                    return chain.proceed(chain.request());
                }
                HttpUrl url = chain.request().url().newBuilder()
                        .scheme(host.scheme()).host(host.host()).port(host.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
        }
        return sClient;
    }
}
