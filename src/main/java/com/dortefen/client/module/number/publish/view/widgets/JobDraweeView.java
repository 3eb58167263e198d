/*
 * A Fresco drawee for the guide image: setupViewAutoScale hands the URL to setImageURI, and the
 * view's hierarchy and attributes decide how it is drawn.
 */
package com.dortefen.client.module.number.publish.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The guide image, loaded from its URL. */
public class JobDraweeView extends SimpleDraweeView {
    public JobDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupViewAutoScale(String url) {
        setImageURI(url);
    }
}
