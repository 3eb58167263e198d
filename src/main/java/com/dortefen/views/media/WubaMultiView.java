/*
 * Shows a URL through a Fresco controller that play builds from the values stored by the three
 * setters. The setters alone change nothing on screen until play is called.
 */
package com.dortefen.views.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A small picture from a URL; a GIF plays by itself.
 */
public class WubaMultiView extends SimpleDraweeView {
    private MediaType mediaType = MediaType.IMAGE;
    private String url;
    private int repeatCount;

    public WubaMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Autoplay needs both a non-IMAGE type and a nonzero repeat count, so with the defaults IMAGE
     * and 0 nothing animates. A null url gives a null Uri.
     */
    public void play() {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(url))
                .setAutoPlayAnimations(mediaType != MediaType.IMAGE && repeatCount != 0)
                .build());
    }
}
