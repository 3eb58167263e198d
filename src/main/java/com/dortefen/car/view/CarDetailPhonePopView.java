/*
 * Shows the bubble text of a DBottomPhoneBubbleParamsBean in a PopupWindow, dropped from an anchor
 * with the given offsets and gravity. An OnPopListener hears when the bubble opens and when it
 * closes. canShow guards showPop. A tap on the bubble and dismissPop both close the window, and
 * its dismiss listener passes either close on.
 */
package com.dortefen.car.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.car.model.DBottomPhoneBubbleParamsBean;
import com.dortefen.tradeline.model.JumpDetailBean;

/** A bubble with the server's text over the phone item; tapping it closes it. */
public class CarDetailPhonePopView {
    private final View anchor;
    private final int xOff;
    private final int yOff;
    private final int gravity;
    private final DBottomPhoneBubbleParamsBean bean;
    private final PopupWindow pop;
    private OnPopListener listener;

    public interface OnPopListener {
        void onShow();

        void onDismiss();
    }

    public CarDetailPhonePopView(View anchor, int xOff, int yOff, int gravity, JumpDetailBean jumpBean,
                                 DBottomPhoneBubbleParamsBean bean) {
        this.anchor = anchor;
        this.xOff = xOff;
        this.yOff = yOff;
        this.gravity = gravity;
        this.bean = bean;
        TextView text = new TextView(anchor.getContext());
        // bean must not be null; its text is put into the view once, here.
        text.setText(bean.text);
        pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setOnClickListener(v -> dismissPop());
        // The listener field is read when the window closes, so a listener set after construction
        // still gets onDismiss.
        pop.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /** Only a bubble with text over a shown item can show. */
    public boolean canShow() {
        return !TextUtils.isEmpty(bean.text) && anchor.getWindowToken() != null;
    }

    public void showPop() {
        // onShow fires only when the pop actually opens; calls skipped because it can't show or is
        // already open report nothing.
        if (canShow() && !pop.isShowing()) {
            pop.showAsDropDown(anchor, xOff, yOff, gravity);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    public void dismissPop() {
        pop.dismiss();
    }

    public void setListener(OnPopListener listener) {
        this.listener = listener;
    }
}
