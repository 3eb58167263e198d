package com.dortefen.car.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The player of a live block: the platform VideoView with the live page's play and pause calls. */
public class CarLivePlayerVideoView extends VideoView {
    private boolean pausedByUser;

    public CarLivePlayerVideoView(Context context) {
        super(context);
    }

    public CarLivePlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses; byUser marks a pause the page must not undo by itself. */
    public void pausePlay(boolean byUser) {
        if (byUser) {
            pausedByUser = true;
        }
        pause();
    }

    public void startPlay(boolean muted) {
        pausedByUser = false;
        start();
    }

    public void resumePlay() {
        if (pausedByUser) {
            return;
        }
        start();
    }
}
