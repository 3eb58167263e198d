package com.dortefen.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;
import java.util.List;

/**
 * The detail page's list: one row per area controller, in the answer's order. Each row is a frame
 * that the controller's createView fills (an area with no view leaves it empty); each bind of the
 * row binds the controller again.
 */
public class CarDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<DCtrl> ctrls;
    private final JumpDetailBean jumpDetailBean;
    private final HashMap<String, String> resultAttrs;

    public CarDetailAdapter(Context context, List<DCtrl> ctrls, JumpDetailBean jumpDetailBean,
                            HashMap<String, String> resultAttrs) {
        this.context = context;
        this.ctrls = ctrls;
        this.jumpDetailBean = jumpDetailBean;
        this.resultAttrs = resultAttrs;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DCtrl ctrl = ctrls.get(viewType);
        View view = ctrl.getRootView();
        if (view == null) {
            ctrl.createView(context, row, jumpDetailBean, resultAttrs);
        } else {
            // a second holder of the same row (e.g. a change animation) takes the area's one view
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            row.addView(view);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DCtrl ctrl = ctrls.get(position);
        if (ctrl.getRootView() != null) {
            ctrl.bindView(context, jumpDetailBean, resultAttrs, ctrl.getRootView(), position, this, ctrls);
        }
    }

    @Override
    public int getItemCount() {
        return ctrls.size();
    }
}
