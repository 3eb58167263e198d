/*
 * Sends an empty form POST to the subscribe endpoint on the shared network client and turns the
 * answer into one of two callback calls. The client answers off the main thread, so both outcomes
 * are reposted through a handler on the main looper before the SiftCallback sees them.
 */
package com.dortefen.car.utils;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.commoncode.network.NetworkSetting;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Subscribes the user to the list's current filter through the subscribe API and reports the
 * outcome: the answer {"code":0} is success. The callback runs on the main thread.
 */
public class SiftTask {
    static final String SUBSCRIBE_URL = "https://car.dortefen.com/api/sift/subscribe";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void subscribe(final SiftCallback callback) {
        // A null callback sends nothing.
        if (callback == null) {
            return;
        }
        Request request = new Request.Builder().url(SUBSCRIBE_URL).post(new FormBody.Builder().build()).build();
        NetworkSetting.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok;
                try {
                    // Success needs a 2xx status and a JSON body whose code is 0. A missing code
                    // reads as -1, and a body that isn't JSON throws, so both count as failure.
                    ok = response.isSuccessful() && new JSONObject(response.body().string()).optInt("code", -1) == 0;
                } catch (Exception e) {
                    ok = false;
                } finally {
                    // Closing in finally releases the response whether reading the body worked or
                    // threw.
                    response.close();
                }
                // The result is copied into a final local so the posted lambda can capture it.
                final boolean success = ok;
                MAIN.post(() -> {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                });
            }
        });
    }

    public interface SiftCallback {
        void onSuccess();

        void onFail();
    }
}
