package com.dortefen.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard of an Activity opens or closes: the keyboard is taken as
 * open while more than a quarter of the window is hidden.
 */
public class SoftKeyboardMonitor {
    private static final SoftKeyboardMonitor INSTANCE = new SoftKeyboardMonitor();

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardChanged(boolean softKeyboardShowing);
    }

    public static SoftKeyboardMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, final OnSoftKeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                boolean now = root.getHeight() - frame.bottom > root.getHeight() / 4;
                if (showing == null || showing != now) {
                    showing = now;
                    listener.onSoftKeyboardChanged(now);
                }
            }
        });
    }
}
