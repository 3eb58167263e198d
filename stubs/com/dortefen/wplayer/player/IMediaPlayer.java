package com.dortefen.wplayer.player;

/**
 * Stand-in for the video player SDK's player interface (an outside SDK that can't be had here):
 * only the listener types that the app's player views hand their events through.
 */
public interface IMediaPlayer {

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnPlayerStatusListener {
        void onMediaPlayerIdle();

        void onMediaPlayerPreparing(IMediaPlayer player);

        void onMediaPlayerPlaying(IMediaPlayer player);

        void onMediaPlayerPaused(IMediaPlayer player);

        void onMediaPlayerRelease();
    }
}
