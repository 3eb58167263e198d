package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that watches horizontal swipes over its content without taking them from it: while a
 * finger moves it reports the distance as a share of the width, and when the finger lifts it
 * reports the horizontal distance in dp (positive to the right).
 */
public class CarSwipeBackLayout extends FrameLayout {
    private SwipeBackListener listener;
    private float downX;

    public interface SwipeBackListener {
        void onProgress(float progress);

        void onSwipe(int dx, boolean fromTouch);

        void onFinish();
    }

    public CarSwipeBackLayout(Context context) {
        super(context);
    }

    public CarSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            float dx = ev.getX() - downX;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onProgress(getWidth() == 0 ? 0 : dx / getWidth());
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onSwipe((int) (dx / getResources().getDisplayMetrics().density), true);
                    listener.onFinish();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
