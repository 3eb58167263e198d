package com.dortefen.commons.picture.fresco.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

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
}
