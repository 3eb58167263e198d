package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/** The lower operation spots in style "1": the same row, flush with the list. */
public class CarOperateStyleOneCtrl extends CarOperateCtrl {
    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        View view = super.onCreateView(context, parent, jumpDetailBean, resultAttrs);
        view.setPadding(0, 0, 0, 0);
        return view;
    }
}
