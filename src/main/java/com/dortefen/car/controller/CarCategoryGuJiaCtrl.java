/*
 * Fills the price-estimate slot with a new, empty FrameLayout. attachBean and onActivityResult
 * have empty bodies, so neither a bean nor an activity result changes what it shows.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The price-estimate block above the category head; its page hands on activity results. */
public class CarCategoryGuJiaCtrl extends DCtrl<DBaseCtrlBean> {
    private final String cateFullPath;
    private Fragment fragment;

    public CarCategoryGuJiaCtrl(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        // A new frame is made on every call, so an earlier frame and its children are not reused.
        return new FrameLayout(context);
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
