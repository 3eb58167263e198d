package com.dortefen.tradeline.detail.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;
import java.util.List;

/**
 * One area of a detail page. The page hands the area its bean (attachBean), creates its view
 * (createView, through onCreateView), binds it (bindView, through onBindView) and passes on its
 * lifecycle.
 */
public abstract class DCtrl<T> {
    protected Context mContext;
    protected View mContentView;
    protected JumpDetailBean mJumpDetailBean;
    protected HashMap mResultAttrs;
    protected boolean isFirstBind = true;
    private ViewHolder mViewHolder;

    public abstract void attachBean(DBaseCtrlBean bean);

    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        return null;
    }

    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap resultAttrs, View view,
                              ViewHolder viewHolder, int position, RecyclerView.Adapter adapter, List<DCtrl> ctrls) {
    }

    /** Creates the area's view and adds it to parent (when it has none yet); null when the area shows nothing. */
    public View createView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        mContext = context;
        mJumpDetailBean = jumpDetailBean;
        mResultAttrs = resultAttrs;
        mContentView = onCreateView(context, parent, jumpDetailBean, resultAttrs);
        if (mContentView != null && parent != null && mContentView.getParent() == null) {
            parent.addView(mContentView);
        }
        return mContentView;
    }

    /** Binds the view that createView made, at its position in the page. */
    public void bindView(Context context, JumpDetailBean jumpDetailBean, HashMap resultAttrs, View view,
                         int position, RecyclerView.Adapter adapter, List<DCtrl> ctrls) {
        mContentView = view;
        mViewHolder = new ViewHolder(view);
        onBindView(context, jumpDetailBean, resultAttrs, view, mViewHolder, position, adapter, ctrls);
        isFirstBind = false;
    }

    /** True when the area is one view of its own; false for rows that the page binds again. */
    protected boolean isSingleCtrl() {
        return true;
    }

    public boolean isFirstBind() {
        return isFirstBind;
    }

    public View getView(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public View getRootView() {
        return mContentView;
    }

    public View inflate(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
