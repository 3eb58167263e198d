package com.dortefen.home.activity;

import android.view.MotionEvent;

/**
 * Sees each touch on the home page before its views do.
 */
public interface HomeTouchListener {
    void onTouch(MotionEvent event);
}
