/*
 * Requests the decoded image for the parsed URL from Fresco's pipeline and subscribes with a
 * bitmap subscriber. The subscriber unwraps the decoded image into a Bitmap before onSuccess and
 * runs on Fresco's immediate UI-thread executor.
 */
package com.dortefen.car.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fetches a picture as a Bitmap through Fresco and hands it to a callback on the main thread.
 */
public class BitmapLoader {

    public static void loadBitmap(Context context, String url, final BitmapCallback callback) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context);
        // Fresco keeps ownership of the Bitmap given to onNewResultImpl and may release it after
        // the callback returns, so a callback that keeps it longer must copy it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // The failed data source itself is passed on, so the callback can read its failure
                // cause.
                callback.onFailure(source);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource);
    }
}
