/*
 * Shows one picture and makes a tap open an action, both read from a string map: setData loads the
 * picUrl value as the image and hands the action value to TransferHelper.jump on each tap.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;

import java.util.HashMap;

/**
 * One half of a split-picture row: the map's picUrl; a tap opens its action.
 */
public class CarListSplitPicSingleView extends WubaDraweeView {

    public CarListSplitPicSingleView(Context context) {
        super(context);
    }

    public CarListSplitPicSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(final HashMap<String, String> map) {
        setImageURL(map.get("picUrl"));
        // The action is looked up when tapped, not when bound, so later changes to the same map
        // change where a tap goes.
        setOnClickListener(v -> TransferHelper.jump(getContext(), map.get("action")));
    }
}
