/*
 * Lays out one TextView per tag in a horizontal row, rebuilt from scratch on each bindData call.
 * Only each tag's text is used.
 */
package com.dortefen.car.view.detail.titlearea;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;
import java.util.List;

/** The header's platform-verification row: one text per verified item. */
public class PlatformVerificationView extends LinearLayout {

    public PlatformVerificationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void bindData(List<CarCommonTagBean> tags, JumpDetailBean jumpDetailBean, HashMap<String, String> resultAttrs) {
        removeAllViews();
        for (CarCommonTagBean tag : tags) {
            TextView text = new TextView(getContext());
            text.setText(tag.text);
            // The right padding of 16 is in raw pixels, not dp, and spaces each text from the
            // next.
            text.setPadding(0, 0, 16, 0);
            addView(text);
        }
    }
}
