/*
 * Rebuilds itself on each bindData as a vertical pair: a picture loaded from the item's icon URL,
 * then the item's title. A tap anywhere on the view opens the item's action through WBRouter.
 */
package com.dortefen.car.view.detail.titlearea;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.DCarTitleInfoWXBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.wbrouter.core.WBRouter;

import java.util.HashMap;

/** One entry of the header's bottom row: icon and title; a tap opens its action. */
public class SellCarClueView extends LinearLayout {

    public SellCarClueView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bindData(DCarTitleInfoWXBean.ClueItem item, JumpDetailBean jumpDetailBean, HashMap<String, String> resultAttrs) {
        removeAllViews();
        WubaDraweeView icon = new WubaDraweeView(getContext());
        icon.setImageURL(item.icon);
        // The icon is 48 by 48 raw pixels, not dp.
        addView(icon, new LayoutParams(48, 48));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        addView(title);
        // Each bind replaces the listener, and the lambda captures that item, so a tap opens the
        // action of the last item bound.
        setOnClickListener(v -> WBRouter.navigation(getContext(), item.action));
    }
}
