/*
 * Holds tip text in a PopupWindow over an anchor and reports showing and dismissal to an
 * OnTipsListener. setTipsConfigs sets the text. Until it does, the text is empty, so shouldShow is
 * false and showPop does nothing.
 */
package com.dortefen.car.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.car.model.DBottomPhoneBubbleParamsBean;
import com.dortefen.tradeline.model.JumpDetailBean;

/** The advisor's tips over the phone item (bubble type "B"). */
public class CarDetailSafeguardTipsPopView {
    private final View anchor;
    private final TextView text;
    private final PopupWindow pop;
    private OnTipsListener listener;

    public interface OnTipsListener {
        void onShow();

        void onDismiss();
    }

    public CarDetailSafeguardTipsPopView(View anchor, JumpDetailBean jumpBean, DBottomPhoneBubbleParamsBean bean) {
        this.anchor = anchor;
        text = new TextView(anchor.getContext());
        pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fires on every close of the window, through dismissPop or otherwise.
        pop.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setTipsConfigs(DBottomPhoneBubbleParamsBean bean) {
        text.setText(bean.text);
    }

    public void setListener(OnTipsListener listener) {
        this.listener = listener;
    }

    public boolean shouldShow() {
        // Checks the view's current text, so a bean with empty text makes this false.
        return !TextUtils.isEmpty(text.getText()) && anchor.getWindowToken() != null;
    }

    public void showPop() {
        if (shouldShow() && !pop.isShowing()) {
            // A y offset of minus twice the anchor's height moves the pop from below the anchor to
            // above it; for a 40 px anchor that is -80.
            pop.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    public void dismissPop() {
        pop.dismiss();
    }
}
