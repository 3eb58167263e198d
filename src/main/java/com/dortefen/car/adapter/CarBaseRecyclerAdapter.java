package com.dortefen.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: each row's holder is made from the layout the
 * subclass names and is bound with its item.
 */
public abstract class CarBaseRecyclerAdapter<T> extends RecyclerView.Adapter<CarBaseRecyclerViewHolder> {
    protected Context mContext;
    protected Context context;
    protected List<T> data;
    public HashMap<String, Object> pageLogParams;

    public CarBaseRecyclerAdapter(Context context) {
        mContext = context;
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /** The holder of a row view; subclasses name it under one of these two names. */
    public CarBaseRecyclerViewHolder createViewHolder(View view) {
        return createDefaultViewHolder(view);
    }

    public CarBaseRecyclerViewHolder createDefaultViewHolder(View view) {
        return null;
    }

    /** The row layout of a view type; subclasses name it under one of these three names. */
    public int getLayoutId(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getItemLayoutId(int viewType) {
        return getLayoutIdForType(viewType);
    }

    public int getLayoutIdForType(int viewType) {
        return 0;
    }

    @Override
    public CarBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(CarBaseRecyclerViewHolder holder, int position) {
        holder.initRoundingParams();
        holder.bindData(data.get(position), position);
    }

    @Override
    public void onViewRecycled(CarBaseRecyclerViewHolder holder) {
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
