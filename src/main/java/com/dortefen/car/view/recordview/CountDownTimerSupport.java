/*
 * Wraps the platform CountDownTimer so a count can pause and go on. remaining holds the time left
 * and is updated on each tick, and each start builds a fresh timer from it. stop cancels the timer
 * without clearing remaining. Once onFinish has run, finished blocks any restart.
 */
package com.dortefen.car.view.recordview;

import android.os.CountDownTimer;

/** A count-down that can be stopped and resumed from where it stopped. */
public class CountDownTimerSupport {
    private final long interval;
    private long remaining;
    private CountDownTimer timer;
    private CountDownListener listener;
    private boolean finished;

    public CountDownTimerSupport(long millis, long interval) {
        this.remaining = millis;
        this.interval = interval;
    }

    public void setOnCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancelling first keeps only one timer running at a time.
        stop();
        if (finished) {
            return;
        }
        timer = new CountDownTimer(remaining, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: a 10000 ms count with a 1000 ms interval, stopped after the tick at
                // 7000, starts again from 7000 on resume.
                remaining = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                remaining = 0;
                finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Goes on from where stop left it; a finished count-down stays finished. */
    public void resume() {
        // A running timer is left alone, so resume does not restart a live count.
        if (timer == null) {
            start();
        }
    }
}
