/*
 * The offsets are set once through setOffsets and applied to every item. RecyclerView calls
 * getItemOffsets during layout, which reads these shared fields, so a change shows on the next
 * layout pass.
 */
package com.dortefen.car.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a car strip; a FILTER_TAG strip leaves the first item's left side
 * flush.
 */
public class CarItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays null until setType is called, and then every item, the first included, gets the left
     * offset.
     */
    private Constants.RecyclerViewDecorationType type;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public void setType(Constants.RecyclerViewDecorationType type) {
        this.type = type;
    }

    public void setOffsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // getChildAdapterPosition gives -1 for a view being removed, so that view gets the full
        // left offset even in a FILTER_TAG strip.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        // With offsets (8, 0, 8, 0) in a FILTER_TAG strip, item 0 gets (0, 0, 8, 0) and item 1
        // gets (8, 0, 8, 0).
        outRect.set(first && type == Constants.RecyclerViewDecorationType.FILTER_TAG ? 0 : left, top, right, bottom);
    }
}
