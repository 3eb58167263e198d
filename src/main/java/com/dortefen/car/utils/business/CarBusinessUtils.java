/*
 * Sends a clue request as a form POST through the shared network client and delivers the outcome
 * to a listener on the main thread. Each param becomes a form field. The body is read in full
 * before the status is checked, and a status outside 2xx becomes an error that carries the HTTP
 * code.
 */
package com.dortefen.car.utils.business;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.car.model.detail.cluedialog.ClueDialogBtnRequest;
import com.dortefen.commoncode.network.Listener;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.commoncode.network.VolleyError;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The car pages' business requests.
 */
public class CarBusinessUtils {

    /** POSTs a clue request's params to its url; the answer's body (or the failure) goes to listener. */
    public static void sendRequest(ClueDialogBtnRequest request, final Listener<String> listener) {
        // With no request or no url, nothing is sent and the listener is never called.
        if (request == null || request.url == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (request.params != null) {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                // A null value is sent as an empty field rather than dropped, so the key still
                // reaches the server.
                body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        // Network callbacks arrive on the client's thread; this handler moves every listener call
        // to the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        NetworkSetting.client().newCall(new Request.Builder().url(request.url).post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException is wrapped in a VolleyError, so the listener gets the
                        // same error type for network failures and bad statuses.
                        if (listener != null) {
                            main.post(() -> listener.onErrorResponse(new VolleyError(e)));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on every response, even when no listener is set; a
                        // failed read throws out of onResponse.
                        String answer = response.body().string();
                        if (listener != null) {
                            if (!response.isSuccessful()) {
                                final int code = response.code();
                                // Example: a 500 answer reaches onErrorResponse as an IOException
                                // with the message "HTTP 500", and the body read above is not
                                // passed on.
                                main.post(() -> listener.onErrorResponse(new VolleyError(new IOException("HTTP " + code))));
                                return;
                            }
                            main.post(() -> listener.onResponse(answer));
                        }
                    }
                });
    }
}
