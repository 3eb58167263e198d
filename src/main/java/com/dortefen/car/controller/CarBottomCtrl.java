package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The category list's title bar over the banner: transparent while the banner shows, opaque once
 * the head has scrolled past it.
 */
public class CarBottomCtrl extends DCtrl<DBaseCtrlBean> {
    private RelativeLayout titleLayout;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        return null;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void bindTitleLayout(RelativeLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    /** currentY: how far the head scrolled; bannerHeight: how far until the title is opaque. */
    public void onHeaderScroll(int currentY, int bannerHeight) {
        if (titleLayout != null && titleLayout.getBackground() != null) {
            titleLayout.getBackground().mutate().setAlpha(bannerHeight <= 0 ? 255 : Math.min(255, 255 * currentY / bannerHeight));
        }
    }

    public void destroy() {
        titleLayout = null;
    }
}
