// Stand-in for the second-house image loader (com.anjuke, outside code): hands on to Fresco;
// a bitmap is fetched over the app's HTTP client.
package com.anjuke.android.commonutils.disk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.commoncode.network.NetworkSetting;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoaderUtil {
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    public void loadImage(String url, SimpleDraweeView view, ControllerListener<ImageInfo> listener) {
        view.setController(Fresco.newDraweeControllerBuilder().setUri(url).setControllerListener(listener)
                .setOldController(view.getController()).build());
    }

    public interface BitmapLoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String message);
    }

    public void loadBitmap(String url, BitmapLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            String error = null;
            try (okhttp3.Response response = NetworkSetting.client().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                error = bitmap == null ? "HTTP " + response.code() : null;
            } catch (Exception e) {
                error = e.getMessage();
            }
            Bitmap result = bitmap;
            String failure = error;
            main.post(() -> {
                if (result != null) {
                    callback.onSuccess(url, result);
                } else {
                    callback.onFailure(failure);
                }
            });
        }).start();
    }
}
