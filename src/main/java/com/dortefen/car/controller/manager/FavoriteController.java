/*
 * Adds a car to the user's favourites or removes it through an asynchronous OkHttp POST whose path
 * ends in add or cancel and whose form carries the infoId. Each outcome, including a network
 * failure, is handed to FavoriteCallback on the main thread through one shared Handler, so
 * callbacks may touch views.
 */
package com.dortefen.car.controller.manager;

import android.content.Context;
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
 * Adds a car to the user's favourites or takes it out, through the favourite API. The answer is
 * {"code":0,"msg":...}; code 0 is success. The callback runs on the main thread.
 */
public class FavoriteController {
    static final String FAVORITE_URL = "https://car.dortefen.com/api/favorite/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * isFavorited true takes the car out ("cancel"), false adds it ("add").
     */
    public static void requestFavorite(Context context, boolean isFavorited, String infoId, Object source,
                                       Object cateId, Object extra, final FavoriteCallback callback) {
        Request request = new Request.Builder()
                .url(FAVORITE_URL + (isFavorited ? "cancel" : "add"))
                .post(new FormBody.Builder().add("infoId", infoId).build())
                .build();
        NetworkSetting.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String msg;
                boolean ok;
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    // Success needs both an HTTP 2xx status and code 0, and a missing code reads
                    // as -1. So HTTP 200 with {"code":3,"msg":"full"} calls onFail("full"), and
                    // {"msg":"x"} also fails.
                    ok = response.isSuccessful() && answer.optInt("code", -1) == 0;
                    msg = answer.optString("msg");
                } catch (Exception e) {
                    ok = false;
                    msg = e.getMessage();
                } finally {
                    // Closing in finally releases the response whether parsing worked or not.
                    response.close();
                }
                final boolean success = ok;
                final String message = msg;
                MAIN.post(() -> {
                    if (success) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFail(message);
                    }
                });
            }
        });
    }

    public interface FavoriteCallback {
        void onSuccess(String msg);

        void onFail(String msg);
    }
}
