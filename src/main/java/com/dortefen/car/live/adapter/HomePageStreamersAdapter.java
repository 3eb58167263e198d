package com.dortefen.car.live.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The streamers' row of the live home page. */
public class HomePageStreamersAdapter {

    /** A gap of space pixels after each item of a horizontal list but the last. */
    public static class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public HorizontalSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }
}
