package com.dortefen.car.controller;

import android.view.KeyEvent;

import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.CarCategoryNewTypeLiveBean;
import com.dortefen.tradeline.detail.controller.DCtrl;

/**
 * A live block of a category head: its player follows the page (hidden, scrolled away) unless the
 * user paused it.
 */
public abstract class CarLiveItemBaseCtrl extends DCtrl<CarCategoryNewTypeLiveBean> {
    protected CarLivePlayerVideoView player;
    protected boolean userPaused;
    private int scrolledPosition;
    protected CateLiveDataChangedListener liveDataChangedListener;

    /** What the page tells its live blocks: type 0 hidden changed, type 1 a key went down. */
    public static class PageStateEvent {
        public final int type;
        public boolean hidden;
        public int keyCode;
        public KeyEvent keyEvent;

        public PageStateEvent(int type, boolean hidden) {
            this.type = type;
            this.hidden = hidden;
        }

        public PageStateEvent(int type, int keyCode, KeyEvent keyEvent) {
            this.type = type;
            this.keyCode = keyCode;
            this.keyEvent = keyEvent;
        }
    }

    public interface CateLiveDataChangedListener {
        void onLiveDataChanged(CarCategoryNewTypeLiveBean.LiveBean liveBean);
    }

    public void setCateLiveDataChangedListener(CateLiveDataChangedListener listener) {
        liveDataChangedListener = listener;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    /** The first visible position of the page's list: the player plays only at the top. */
    public void setHomeCateScrolledPosition(int position) {
        scrolledPosition = position;
        if (player == null || userPaused) {
            return;
        }
        if (position > 0 && player.isPlaying()) {
            player.pausePlay(false);
        } else if (position == 0 && !player.isPlaying()) {
            player.startPlay(true);
        }
    }

    protected void onPageEvent(PageStateEvent event) {
        if (player == null || event == null || event.type != 0) {
            return;
        }
        if (event.hidden) {
            player.pausePlay(false);
        } else if (!userPaused && scrolledPosition == 0) {
            player.startPlay(true);
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.stopPlayback();
        }
        liveDataChangedListener = null;
    }
}
