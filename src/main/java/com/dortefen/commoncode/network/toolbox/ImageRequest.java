/*
 * Each start spawns a new thread that opens the URL, decodes and maybe scales the bitmap, then
 * posts the bitmap or the caught exception to the main looper, where deliver calls the listener.
 * The tag is only stored for callers to read back.
 */
package com.dortefen.commoncode.network.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.commoncode.network.Listener;
import com.dortefen.commoncode.network.Request;
import com.dortefen.commoncode.network.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A request for a picture. start() loads it off the main thread, scaled down to maxWidth (0: as
 * it is), and hands the bitmap, or the failure, to the listener on the main thread.
 */
public class ImageRequest extends Request<Bitmap> {
    private final Listener<Bitmap> listener;
    private final int maxWidth;
    private final Bitmap.Config config;
    private Object tag;

    public ImageRequest(String url, Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config) {
        super(url);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.config = config;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            try (InputStream in = new URL(getUrl()).openStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = config;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                // A stream that BitmapFactory cannot decode gives null, turned into an IOException
                // so the listener hears an error rather than a null bitmap.
                if (bitmap == null) {
                    throw new IOException("Response could not be decoded as an image");
                }
                if (bitmap != null && maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                    // Keeps the aspect ratio with integer division: a 1000x600 bitmap with
                    // maxWidth 500 becomes 500x300, and 999x600 with maxWidth 500 gives height
                    // 600*500/999 = 300.
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
                }
            } catch (Exception e) {
                failure = e;
            }
            // Copied into final locals because the posted lambda can only capture effectively
            // final values.
            final Bitmap result = bitmap;
            final Exception error = failure;
            main.post(() -> deliver(result, error));
        }).start();
    }

    private void deliver(Bitmap bitmap, Exception error) {
        if (error == null) {
            listener.onResponse(bitmap);
        } else {
            // Any exception, including the decode failure above, reaches the listener wrapped in a
            // VolleyError.
            listener.onErrorResponse(new VolleyError(error));
        }
    }
}
