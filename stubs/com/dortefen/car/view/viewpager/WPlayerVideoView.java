package com.dortefen.car.view.viewpager;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dortefen.wplayer.player.IMediaPlayer;

/**
 * Stand-in for the video player SDK's view (an outside SDK that can't be had here). It decodes
 * and shows nothing: it keeps the player's state (path, play/pause, position, mute) and tells its
 * listeners of the changes the way the SDK does. The position runs with the clock while playing;
 * the duration is what setDuration says (a decoder would read it from the file).
 */
public class WPlayerVideoView extends FrameLayout implements IMediaPlayer {
    private String path;
    private boolean playing;
    private boolean silence;
    private int position;
    private int duration;
    private long startedAt;
    private boolean firstFrameShown;
    private OnInfoListener infoListener;
    private OnPlayerStatusListener statusListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public WPlayerVideoView(Context context) {
        super(context);
    }

    public WPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
        firstFrameShown = false;
        if (statusListener != null) {
            statusListener.onMediaPlayerPreparing(this);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    public String getVideoPath() {
        return path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (statusListener != null) {
            statusListener.onMediaPlayerPlaying(this);
        }
        if (!firstFrameShown && infoListener != null) {
            firstFrameShown = true;
            infoListener.onInfo(this, 3, 0);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        if (statusListener != null) {
            statusListener.onMediaPlayerPaused(this);
        }
    }

    public void seekTo(int msec) {
        position = duration > 0 ? Math.min(msec, duration) : msec;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0 && position == duration && completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    public int getCurrentPosition() {
        int now = playing ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return path != null;
    }

    public void releasePlayer() {
        playing = false;
        path = null;
        if (statusListener != null) {
            statusListener.onMediaPlayerRelease();
        }
    }

    public boolean isVolumeSilence() {
        return silence;
    }

    public void setVolumeSilence(boolean silence) {
        this.silence = silence;
    }

    public void enableCache(boolean enable, int size) {
    }

    public void setUserMeidacodec(boolean use) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnPlayerStatusListener(OnPlayerStatusListener listener) {
        statusListener = listener;
    }
}
