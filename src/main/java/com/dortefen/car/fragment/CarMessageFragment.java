package com.dortefen.car.fragment;

import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * The base of the car pages' fragments: it hears the host's key presses and reports how long
 * the page was shown each time it leaves the screen.
 */
public class CarMessageFragment extends Fragment {
    private OnStayDurationCallback stayDurationCallback;
    private long resumedAt;

    public interface OnStayDurationCallback {
        void onStayDuration(int seconds);
    }

    public void setOnStayDurationCallback(OnStayDurationCallback callback) {
        stayDurationCallback = callback;
    }

    /** A key the host activity received while this page is shown. */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (stayDurationCallback != null && resumedAt > 0) {
            stayDurationCallback.onStayDuration((int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000));
        }
    }
}
