package com.dortefen.commons.picture.fresco.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's image view: a Fresco drawee that takes its image by URL.
 */
public class WubaDraweeView extends SimpleDraweeView {
    public WubaDraweeView(Context context) {
        super(context);
    }

    public WubaDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        setImageURI(url);
    }

    /** Shows uri, with the drawable defaultId until it has loaded. */
    public void setImageWithDefaultId(Uri uri, int defaultId) {
        getHierarchy().setPlaceholderImage(defaultId);
        setImageURI(uri);
    }

    /** Loads uri decoded down to width x height; a size of 0 or less loads it as it is. */
    public void setResizeOptionsImageURI(Uri uri, int width, int height) {
        if (width <= 0 || height <= 0 || uri == null || Uri.EMPTY.equals(uri)) {
            setImageURI(uri);
            return;
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
    }
}
