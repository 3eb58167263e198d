package com.dortefen.car.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items of one type that tells a listener which item was tapped. */
public abstract class CarBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final List<T> items = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;

    public interface ItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public CarBaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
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
}
