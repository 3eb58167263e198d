/*
 * Stand-in for the zenvelor recording core's GL preview (a device library that can't be had): a
 * plain SurfaceView that the camera draws its preview on.
 */
package com.zenvelor.core.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CustomGLSurfaceView extends SurfaceView {
    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
