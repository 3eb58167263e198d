/*
 * Shows comparison cars as small title-and-price cells and paints the selected cell's background a
 * highlight colour and every other cell grey. Nothing is selected until setSelectedPosition or a
 * tap sets a position. A tap first selects the cell, redrawing the whole list, then notifies the
 * selection listener and after it the car click listener, each only if set.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.model.detail.DCarCompareThisCarV1332Bean.CarInfoItem;

import java.util.List;

/**
 * The cars of a comparison; one is selected (highlighted). A tap selects the car and reports it.
 */
public class CarDetailCompareThisCarAdapter extends CarDetailSmallCarsAdapter<CarInfoItem> {
    /**
     * -1 means none; getSelectedItem also treats any out-of-range value as none.
     */
    private int selectedPosition = -1;
    private OnItemSelectedListener selectedListener;
    private OnItemCarClickListener carClickListener;

    public CarDetailCompareThisCarAdapter(Context context, List<CarInfoItem> cars) {
        super(cars);
    }

    public void setMOnItemCarClickListener(OnItemCarClickListener listener) {
        carClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every cell because both the old and the new selection change colour.
        notifyDataSetChanged();
    }

    public CarInfoItem getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getItemCount() ? items.get(selectedPosition) : null;
    }

    @Override
    protected CharSequence[] texts(CarInfoItem item) {
        return new CharSequence[]{item.title, item.price};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on each bind so a recycled cell never keeps an old highlight; e.g. with
        // selectedPosition 2, only the third cell is #FFE7DF.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFE7DF") : Color.parseColor("#F6F6F6"));
    }

    @Override
    protected void onItemClick(int position, CarInfoItem item) {
        // Selection is updated before either listener runs, so getSelectedItem already returns
        // this car inside the callbacks.
        setSelectedPosition(position);
        if (selectedListener != null) {
            selectedListener.onItemSelected(position);
        }
        if (carClickListener != null) {
            carClickListener.onCarClick(position, item);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnItemCarClickListener {
        void onCarClick(int position, CarInfoItem carInfo);
    }
}
