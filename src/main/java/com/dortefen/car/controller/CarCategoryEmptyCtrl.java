/*
 * Fills its slot in a category head with a plain full-width view 10 dp tall, registered under the
 * type string its Companion returns; the bean it is given carries nothing it uses.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** A blank gap in the category head (the renrenche title's place). */
public class CarCategoryEmptyCtrl extends DCtrl<DBaseCtrlBean> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getType() {
            return "rrc_empty";
        }
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        View view = new View(context);
        // The height is 10 dp in pixels, truncated by the int cast: a density of 2.75 gives 27 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (10 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }
}
