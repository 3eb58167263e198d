/*
 * Shows the watcher count from ConcernInfo in a popup below an anchor view, following the page's
 * lifecycle. The constructor builds the text and the PopupWindow once, onPageStart shows it at the
 * stored offsets and gravity, and onPageStop dismisses it.
 */
package com.dortefen.car.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.tradeline.model.JumpDetailBean;

/** "N people are watching this car" over the phone item while the page shows. */
public class ConcernPopView {
    private final View anchor;
    private final int xOff;
    private final int yOff;
    private final int gravity;
    private final PopupWindow pop;

    public ConcernPopView(View anchor, int xOff, int yOff, int gravity, DCollectContactBarBean.ConcernInfo info,
                          JumpDetailBean jumpBean) {
        this.anchor = anchor;
        this.xOff = xOff;
        this.yOff = yOff;
        this.gravity = gravity;
        TextView text = new TextView(anchor.getContext());
        text.setText(info.concerns + "人正在关注");
        pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onPageStart() {
        // Showing waits until the anchor is attached to a window, and isShowing keeps a repeated
        // start from showing it again.
        if (anchor.getWindowToken() != null && !pop.isShowing()) {
            pop.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    public void onPageStop() {
        pop.dismiss();
    }
}
