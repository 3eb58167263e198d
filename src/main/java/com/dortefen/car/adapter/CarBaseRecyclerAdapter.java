package com.dortefen.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list adapter over items of one type that tells a listener which item was tapped. A subclass
 * either binds its own holders, or names its row layout and its CarBaseRecyclerViewHolder, which
 * this adapter binds with the row's item.
 */
public abstract class CarBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final Context mContext;
    private final List<T> items = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;
    public HashMap<String, Object> pageLogParams;

    public interface ItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public CarBaseRecyclerAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The items, to read or change in place. */
    public List<T> getData() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Taps on the holder's view go to the listener with the item at its position. */
    protected void bindClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(position, getItem(position));
            }
        });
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarBaseRecyclerViewHolder<T> row = (CarBaseRecyclerViewHolder<T>) holder;
        row.initRoundingParams();
        row.bindData(items.get(position), position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CarBaseRecyclerViewHolder) {
            ((CarBaseRecyclerViewHolder<?>) holder).onViewRecycled();
        }
    }
}
