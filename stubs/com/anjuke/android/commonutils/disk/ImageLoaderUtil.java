// Stand-in for the second-house image loader (com.anjuke, outside code): hands on to Fresco.
package com.anjuke.android.commonutils.disk;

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
}
