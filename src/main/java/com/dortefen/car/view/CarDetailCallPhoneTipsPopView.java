/*
 * Wraps one TextView in a wrap-content PopupWindow tied to an anchor view. setTipsText sets the
 * text, showPop places the window over the anchor, and dismissPop closes it.
 */
package com.dortefen.car.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.tradeline.model.JumpDetailBean;

/** A tip above the contact bar's phone item, e.g. that the seller answers now. */
public class CarDetailCallPhoneTipsPopView {
    private final View anchor;
    private final TextView text;
    private final PopupWindow pop;

    public CarDetailCallPhoneTipsPopView(View anchor, JumpDetailBean jumpBean) {
        this.anchor = anchor;
        text = new TextView(anchor.getContext());
        pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTipsText(String tips) {
        text.setText(tips);
    }

    public void showPop() {
        // Showing needs the anchor attached to a window and the pop not already open, so repeated
        // calls open it once.
        if (anchor.getWindowToken() != null && !pop.isShowing()) {
            // A y offset of minus twice the anchor's height lifts the pop from below the anchor to
            // above it. For a 50 px anchor the offset is -100 px.
            pop.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        }
    }

    public void dismissPop() {
        pop.dismiss();
    }
}
