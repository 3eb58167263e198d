/*
 * Schedules its popup on the anchor's message queue. showToast posts show after delay ms; show
 * opens the pop and posts hide for duration ms later. hideToast cancels both pending runnables
 * before dismissing.
 */
package com.dortefen.car.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.tradeline.model.JumpDetailBean;

/**
 * The hint over the video item for a far-away listing: shown delay seconds after the page shows,
 * for duration seconds.
 */
public class CarDetailVideoToastView {
    private final View anchor;
    private final int xOff;
    private final int yOff;
    private final int gravity;
    private final long delay;
    private final long duration;
    private final PopupWindow pop;
    /**
     * The runnables are kept as fields so removeCallbacks can match the same instances that were
     * posted.
     */
    private final Runnable show = this::show;
    private final Runnable hide = this::hideToast;

    public CarDetailVideoToastView(View anchor, int xOff, int yOff, int gravity, DCollectContactBarBean.ToastInfo info,
                                   JumpDetailBean jumpBean) {
        this.anchor = anchor;
        this.xOff = xOff;
        this.yOff = yOff;
        this.gravity = gravity;
        // info.delay and info.duration are whole seconds held as strings, so "3" becomes 3000 ms.
        // A null or non-numeric value throws here.
        this.delay = Long.parseLong(info.delay) * 1000;
        this.duration = Long.parseLong(info.duration) * 1000;
        TextView text = new TextView(anchor.getContext());
        text.setText("车辆离您较远，可视频看车");
        pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showToast() {
        anchor.postDelayed(show, delay);
    }

    private void show() {
        // If the anchor is detached when the delay ends, nothing shows and no hide is scheduled.
        if (anchor.getWindowToken() != null && !pop.isShowing()) {
            pop.showAsDropDown(anchor, xOff, yOff, gravity);
            anchor.postDelayed(hide, duration);
        }
    }

    public void hideToast() {
        // Cancelling show first keeps a pending delayed show from opening the pop after it was
        // hidden.
        anchor.removeCallbacks(show);
        anchor.removeCallbacks(hide);
        pop.dismiss();
    }

    public boolean isToastShowing() {
        return pop.isShowing();
    }
}
