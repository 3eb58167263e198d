/*
 * Base for the detail page's small car-cell lists. It inflates car_detail_small_car_item for every
 * cell, puts the subclass's two texts into the title and price views, and routes taps to the
 * subclass. Subclasses supply only texts and onItemClick, and the list is held as given.
 */
package com.dortefen.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.R;

import java.util.List;

/**
 * The small cells of the detail page's car strips (title and price); a tap hands the cell's
 * position and item to onItemClick.
 */
public abstract class CarDetailSmallCarsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes show after a notify; a null list yields zero
     * cells.
     */
    protected final List<T> items;

    protected CarDetailSmallCarsAdapter(List<T> items) {
        this.items = items;
    }

    /** The cell's title and price, in that order. */
    protected abstract CharSequence[] texts(T item);

    /**
     * Gets the position as read at tap time and the item currently at that position.
     */
    protected abstract void onItemClick(int position, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_detail_small_car_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        // The array must have at least two entries, since indexes 0 and 1 are read.
        CharSequence[] texts = texts(item);
        ((TextView) holder.itemView.findViewById(R.id.small_car_title)).setText(texts[0]);
        ((TextView) holder.itemView.findViewById(R.id.small_car_price)).setText(texts[1]);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than captured at bind, so a cell shifted by later inserts
            // reports where it now is. A cell being removed gives NO_POSITION and its tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
