/*
 * A WubaDraweeView that can stop whatever animation its current controller is running.
 */
package com.dortefen.wbdaojia.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/**
 * A picture that may be an animation; loads its address through Fresco.
 */
public class LottieFrescoView extends WubaDraweeView {

    public LottieFrescoView(Context context) {
        super(context);
    }

    public LottieFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when there is no controller, or when the controller has no Animatable.
     */
    public void stopAnimation() {
        if (getController() != null && getController().getAnimatable() != null) {
            getController().getAnimatable().stop();
        }
    }
}
